/*
 * Handles an ApiRequests response in one of five ways, selected by the type given at construction,
 * with target cast to the class each one needs. Types 0 and 4 show the server message, or a
 * fallback string, as a view model error or as a toast. Type 1 completes a comment list
 * controller's error state. Type 2 toggles a topic's admin flag. Type 3 forwards a banner response
 * to a listener function.
 */
package app.contribution3;

import android.widget.Toast;

import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import api.writing.EpisodeResponse;
import app.banner3.BannerResponse;
import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.feed.model.ForumInfoResponse;
import kotlin.jvm.functions.Function1;
import app.pay2.PayServiceHolder;
import app.splitinstall.SplitUtils;
import app.chat.model.GiftListResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import mobi.renvitec.discover.label.CommentLabelHomeActivity;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public final class ToastResultHandler implements ApiRequests.ResponseListener {
    public final int type;
    public final Object target;

    public ToastResultHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        // Cases 0 and 4 take the response message when one is present. Starting at null makes a
        // null response, or a null message, use the fallback string.
        String message = null;
        switch (this.type) {
            case 0:
                AuthorNotesViewModel authorNotesViewModel = (AuthorNotesViewModel) this.target;
                EpisodeResponse episodeResponse = (EpisodeResponse) result;
                SplitUtils.checkParameterNotNull(authorNotesViewModel, "this$0");
                if (episodeResponse != null) {
                    message = episodeResponse.message;
                }
                if (message == null) {
                    message = AppHelper.getString3(R.string.ar_);
                    SplitUtils.requireNonNullNamed(message, "getString(R.string.network_error_and_retry)");
                }
                authorNotesViewModel.getErrorMessage().setValue(message);
                return;
            case 1:
                CommentLabelHomeActivity commentLabelHomeActivity = (CommentLabelHomeActivity) this.target;
                // The response is not read; subscribe is called on whatever onErrorComplete
                // returns.
                commentLabelHomeActivity.commentAdapter.getController().onErrorComplete().subscribe();
                return;
            case 2:
                TopicHomeActivity topicHomeActivity = (TopicHomeActivity) this.target;
                BaseResponse baseResponse = (BaseResponse) result;
                Pattern pattern = TopicHomeActivity.topicIdPattern;
                Objects.requireNonNull(topicHomeActivity);
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    ForumInfoResponse.ForumDetail forumDetail = topicHomeActivity.topicInfo;
                    // isAdmin is flipped locally and the topic is reloaded; the same toast shows
                    // whichever way the flag turns.
                    forumDetail.isAdmin = !forumDetail.isAdmin;
                    Toast.makeText(topicHomeActivity, topicHomeActivity.getString(R.string.bcx), 0).show();
                    topicHomeActivity.fetchTopicInfo();
                    return;
                } else if (baseResponse == null || baseResponse.message == null) {
                    return;
                } else {
                    Toast.makeText(topicHomeActivity, CommonUtils.INSTANCE.getErrorMessage(baseResponse), 0).show();
                    return;
                }
            case 3:
                Function1 function1 = (Function1) this.target;
                BannerResponse bannerResponse = (BannerResponse) result;
                SplitUtils.checkParameterNotNull(function1, "$listener");
                // The listener receives the response as it is, including null or failed responses.
                function1.invoke(bannerResponse);
                return;
            default:
                GiftListResponse.GiftItem giftItem = (GiftListResponse.GiftItem) this.target;
                BaseResponse giftResponse = (BaseResponse) result;
                SplitUtils.checkParameterNotNull(giftItem, "$gift");
                if (giftResponse != null) {
                    message = giftResponse.message;
                }
                if (message == null) {
                    message = AppHelper.getString3(R.string.ar_);
                    SplitUtils.requireNonNullNamed(message, "getString(R.string.network_error_and_retry)");
                }
                ToastCompat.makeText(message).show();
                // After the toast, a saleType of 1 also initialises the pay service.
                if (giftItem.saleType == 1) {
                    PayServiceHolder.INSTANCE.init(AppHelper.getContext());
                    return;
                }
                return;
        }
    }
}
