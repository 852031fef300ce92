/*
 * Delivers an API response to one of five targets, chosen by the kind fixed at construction; each
 * branch casts target and response to the types it expects. Branches update a book count, group
 * detail with its loading flag, or a download list and its scroll position. Others handle the chat
 * mute toggle, with rollback and an access denied redirect, the result of an episode submission,
 * and a user level empty view.
 */
package app.contribution3;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.im.widget.activity.ChatSettingActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.home.bookshelf.SuggestionBlock;
import app.download2.DownloadFragment;
import kotlin.jvm.internal.Intrinsics;
import userlevel.UserLevelViewModel;
import app.level.BenefitPageResponse;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.ui.popup.ToastCompat;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import api.writing.ActivityBookList;
import api.writing.GroupResponse;

public final class UiResponseHandler implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object target;

    public UiResponseHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        String str;
        switch (this.kind) {
            case 0:
                EditViewModel contributeViewModel = (EditViewModel) this.target;
                ActivityBookList activityBookList = (ActivityBookList) obj;
                Objects.requireNonNull(contributeViewModel);
                // counter changes only on success with a non-empty list, e.g. three books set it
                // to 3; an empty list or a failure keeps the old count.
                if (ApiRequests.isSuccessResponse(activityBookList)) {
                    List<ActivityBookList.BookItem> list = activityBookList.data;
                    if (list != null && list.size() > 0) {
                        contributeViewModel.counter.setValue(activityBookList.data.size());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ContributionMetaViewModel contributionMetaViewModel = (ContributionMetaViewModel) this.target;
                GroupResponse groupResponse = (GroupResponse) obj;
                Intrinsics.checkNotNullParameter(contributionMetaViewModel, "this$0");
                if (ApiRequests.isSuccessResponse(groupResponse)) {
                    contributionMetaViewModel.detailLiveData.setValue(groupResponse);
                }
                // Loading ends whether or not the request succeeded, while detail is replaced only
                // on success.
                contributionMetaViewModel.setLoading(false);
                return;
            case 2:
                DownloadFragment downloadFragment = (DownloadFragment) this.target;
                SuggestionBlock suggestionBlock = (SuggestionBlock) obj;
                RecyclerView recyclerView = downloadFragment.recyclerView;
                // A fragment without a recyclerView drops the new suggestions entirely rather than
                // giving them to the adapter.
                if (recyclerView != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The check for whether the list sits at its top runs before setItems changes
                    // the content, so the list is only pinned to the top when it was already
                    // there.
                    boolean z = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                    downloadFragment.adapter.setItems(suggestionBlock);
                    // A null block is still given to the adapter but does not cause the scroll.
                    if (z && suggestionBlock != null) {
                        linearLayoutManager.scrollToPosition(0);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ChatSettingActivity chatSettingActivity = (ChatSettingActivity) this.target;
                JSONObject jSONObject2 = (JSONObject) obj;
                int i2 = ChatSettingActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                if (ApiRequests.isSuccess(jSONObject2)) {
                    // On success peerMute is flipped in place, and the toast reports the new
                    // state: turned on when it is now true, turned off when now false.
                    ToastCompat.showShortRes(!(chatSettingActivity.peerMute ^= true) ? R.string.setting_turned_off : R.string.setting_turned_on);
                    return;
                }
                // restore the switch to the unchanged state
                chatSettingActivity.getBinding().muteSwitch.setChecked(chatSettingActivity.peerMute);
                // The server's message field is used first; a null body or a missing message falls
                // back to the generic network error text.
                if (jSONObject2 != null) {
                    str = jSONObject2.getString("message");
                } else {
                    str = null;
                }
                if (str == null) {
                    str = AppHelper.getString(R.string.network_error_and_retry);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.network_error_and_retry)");
                }
                ToastCompat.createShort(str).show();
                boolean z;
                if (jSONObject2 != null) {
                    // Only an error_code of exactly -1000 goes on to the access denied page; any
                    // other failure stops after the toast.
                    z = (jSONObject2.getInteger("error_code") == null || jSONObject2.getInteger("error_code").intValue() != -1000) ? false : true;
                } else {
                    z = false;
                }
                if (!z) {
                    return;
                }
                Integer integer = 200;
                UrlBuilder urlBuilder = new UrlBuilder();
                Bundle bundle = new Bundle();
                // page_source is set to the string 200 in the params bundle; the url is built on
                // the access denied host and opened with no callback.
                bundle.putString("page_source", String.valueOf(integer));
                urlBuilder.setHostFromResource(R.string.url_host_access_denied);
                urlBuilder.params = bundle;
                UrlHandlerRouter.getInstance().openUrlWithCallback(chatSettingActivity, urlBuilder.build(), null);
                return;
            case 4:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                int i3 = BeldaVikEditActivity.MIN_WORD_NUMBER;
                Objects.requireNonNull(beldaVikEditActivity);
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    // A successful submit publishes the episode: the PUBLISH event goes out and the
                    // editor closes, as after a published update.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new app.content4.TitleContentPair("PUBLISH", beldaVikEditActivity.getString(R.string.b_v)));
                    beldaVikEditActivity.finish();
                    return;
                }
                // As in ResponseHandler's kind 2 branch, the server's non-empty message is used
                // over the generic network error and then shown as a toast.
                String string = beldaVikEditActivity.getString(R.string.network_error_and_retry);
                if (!(baseResponse == null || !StringUtils2.isNotEmpty(baseResponse.message))) {
                    string = baseResponse.message;
                }
                ToastCompat.createShort(string).show();
                // The message is copied into a final local because the log lambda captures it; the
                // log text is built only when that lambda is invoked.
                final String failure = string;
                app.diagnostics2.DebugLog.d("submitEpisode", (kotlin.jvm.functions.Function0<Object>) () -> "SubmitEpisode Failed BeldaVik" + failure);
                return;
            default:
                UserLevelViewModel userLevelViewModel = (UserLevelViewModel) this.target;
                BenefitPageResponse benefitPageResponse = (BenefitPageResponse) obj;
                Intrinsics.checkNotNullParameter(userLevelViewModel, "this$0");
                // The benefit page response is not read; the empty view is shown in every case.
                userLevelViewModel.emptyVisible.setValue(Boolean.TRUE);
                return;
        }
    }
}
