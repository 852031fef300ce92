/*
 * Delivers an API response to one of five targets, chosen by the kind fixed at construction. Kind
 * also fixes the runtime types of target and response. The branches store author info or new topic
 * posts in LiveData, end an episode submission in the edit activity, record a page of the boom
 * list, or pass recharge products to a purchase view model.
 */
package app.contribution3;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.boom.ComicsBoomViewModel;
import app.boom2.BoomListResponse;
import app.feed.model.ImageListResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import download5.LazyLogMessage;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import app.ui.popup.ToastCompat;
import app.animation.InAppPurchaseViewModel;
import recharge.RechargeResponse;
import app.callbacks3.BaseResponse;
import androidx.lifecycle.ViewModelKt;
import app.topic4.TopicDetailViewModel;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import api.writing.AuthorInfo;

public final class ResponseHandler<T> implements ApiRequests.ResponseListener<T> {
    public final int kind;
    public final Object target;

    public ResponseHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(T obj, int i, Map<String, List<String>> map) {
        switch (this.kind) {
            case 0:
                ContributionViewModel contributionViewModel = (ContributionViewModel) this.target;
                AuthorInfo authorInfo = (AuthorInfo) obj;
                Intrinsics.checkNotNullParameter(contributionViewModel, "this$0");
                // Author info is stored with no success check, so a failed or null response
                // replaces the previous value.
                contributionViewModel.authorInfoLive.setValue(authorInfo);
                return;
            case 1:
                TopicDetailViewModel topicDetailViewModel = (TopicDetailViewModel) this.target;
                ImageListResponse imageListResponse = (ImageListResponse) obj;
                Objects.requireNonNull(topicDetailViewModel);
                List<ImageListResponse.ImageItem> list;
                // A failure, null data or an empty list all set the LiveData to null, so observers
                // see null as no new posts.
                if (ApiRequests.isSuccessResponse(imageListResponse) && (list = imageListResponse.data) != null && !list.isEmpty()) {
                    topicDetailViewModel.newPostsLiveData.setValue(imageListResponse);
                    return;
                }
                topicDetailViewModel.newPostsLiveData.setValue(null);
                return;
            case 2:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                int i2 = BeldaVikEditActivity.MIN_WORD_NUMBER;
                Objects.requireNonNull(beldaVikEditActivity);
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    // A successful submit publishes the episode: the PUBLISH event goes out and the
                    // editor closes, as after a published update.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new app.content4.TitleContentPair("PUBLISH", beldaVikEditActivity.getString(R.string.b_v)));
                    beldaVikEditActivity.finish();
                    return;
                }
                // On failure the toast shows the server's message if it is non-empty, else the
                // generic network error text; the same text is logged under submitEpisode.
                String string = beldaVikEditActivity.getString(R.string.network_error_and_retry);
                if (!(baseResponse == null || !StringUtils2.isNotEmpty(baseResponse.message))) {
                    string = baseResponse.message;
                }
                ToastCompat.createShort(string).show();
                app.diagnostics2.DebugLog.d("submitEpisode", new LazyLogMessage(string, 3));
                return;
            case 3:
                ComicsBoomViewModel comicsBoomViewModel = (ComicsBoomViewModel) this.target;
                BoomListResponse boomListResponse = (BoomListResponse) obj;
                Intrinsics.checkNotNullParameter(comicsBoomViewModel, "this$0");
                if (ApiRequests.isSuccessResponse(boomListResponse)) {
                    ArrayList<BoomListResponse.BoomItem> data = boomListResponse.data;
                    if (data != null) {
                        data.size();
                    }
                    // postValue hands the whole response to the main thread, even when this
                    // listener runs on another thread.
                    comicsBoomViewModel.boomDetail.postValue(boomListResponse);
                    // A nextPage of 0 becomes -1 before setPage, e.g. 3 stays 3 and 0 turns into
                    // -1. A failed response leaves both boomDetail and the page as they were.
                    int i3 = boomListResponse.nextPage;
                    if (i3 == 0) {
                        i3 = -1;
                    }
                    comicsBoomViewModel.setPage(i3);
                    return;
                }
                return;
            default:
                InAppPurchaseViewModel inAppPurchaseViewModel = (InAppPurchaseViewModel) this.target;
                RechargeResponse rechargeResponse = (RechargeResponse) obj;
                Intrinsics.checkNotNullParameter(inAppPurchaseViewModel, "this$0");
                // The recharge response is stored first and then passed to launchProductsResult;
                // neither call is guarded by a success check here.
                inAppPurchaseViewModel.setProductsResult(rechargeResponse);
                inAppPurchaseViewModel.launchProductsResult(rechargeResponse);
                return;
        }
    }
}
