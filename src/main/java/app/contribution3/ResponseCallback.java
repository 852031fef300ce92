/*
 * Routes ApiRequests replies to one of several screens. type picks the handler, and owner and the
 * reply object are cast to the classes that handler expects. Types 0 to 4 each serve one view
 * model, listener or dialog, and any other type serves the reward view model. Most cases turn the
 * reply into a LiveData value or a toast, while type 2 only passes the reply on unchanged.
 */
package app.contribution3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import app.util2.ApiRequests;
import app.callbacks3.BaseResponse;
import app.splitinstall.SplitUtils;
import app.comment3.CommentListResult;
import app.model.feed.FeedBannerResponse;
import app.nav.Router;
import app.ui.popup.ToastCompat;
import app.common.CommonUtils;
import app.follow.FollowViewModel;
import callback2.TopicEditViewModel;
import app.feed.model.TopicListResponse;
import app.gift.GiftPanelResponse;
import app.gift.RewardViewModel;
import comment.ScoreDialog;

public final class ResponseCallback implements ApiRequests.ResponseListener {
    public final int type;
    public final Object owner;

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object t, int i2, Map map) {
        // t is the parsed reply. Only type 3 reads i2, and only type 2 passes map on.
        switch (this.type) {
            case 0:
                ContributionMetaViewModel metaViewModel = (ContributionMetaViewModel) this.owner;
                BaseResponse baseResponse = (BaseResponse) t;

                SplitUtils.checkParameterNotNull(metaViewModel, "this$0");
                // Only a successful reply enables the meta view model, but loading is cleared in
                // every outcome.
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    metaViewModel.enabledLiveData.setValue(Boolean.TRUE);
                }
                metaViewModel.setLoading(false);
                return;
            case 1:
                FollowViewModel followViewModel = (FollowViewModel) this.owner;
                FeedBannerResponse feedBannerResponse = (FeedBannerResponse) t;
                followViewModel.getClass();
                // A failed reply sets null, so postLiveData gets a new value for each reply.
                if (ApiRequests.isSuccessResponse(feedBannerResponse)) {
                    followViewModel.postLiveData.setValue(feedBannerResponse);
                } else {
                    followViewModel.postLiveData.setValue(null);
                }
                return;
            case 2:
                ApiRequests.ResponseListener responseListener = (ApiRequests.ResponseListener) this.owner;
                CommentListResult listResult = (CommentListResult) t;
                responseListener.onResponse(listResult, i2, map);
                return;
            case 3:
                ScoreDialog dialog = (ScoreDialog) this.owner;
                JSONObject jSONObject = (JSONObject) t;
                int i5 = ScoreDialog.DEFAULT_VALUE;

                // Nothing is shown once the dialog has no context.
                if (dialog.getContext() != null) {
                    // A null reply, or any status other than success, takes the error path.
                    if (jSONObject == null || !"success".equals(jSONObject.getString("status"))) {
                        // Error code -1000 opens the sign-in page, and the message check below
                        // still runs after it.
                        if (jSONObject != null && jSONObject.containsKey("error_code") && jSONObject.getInteger("error_code").intValue() == -1000) {
                            Router.openSignInPage(dialog.getContext());
                        }
                        // A message from the reply wins. The fixed string is used only when there
                        // is no message and i2 equals -502502; otherwise nothing is shown.
                        if (!TextUtils.isEmpty(CommonUtils.INSTANCE.getMessage(jSONObject))) {
                            ToastCompat.makeText(dialog.getContext(), CommonUtils.INSTANCE.getMessage(jSONObject), 0).show();
                        } else if (i2 == -502502) {
                            ToastCompat.makeText(dialog.getContext(), dialog.getString(R.string.ar_), 0).show();
                        }
                    } else {
                        // Success joins two string resources into one toast.
                        ToastCompat.makeText(dialog.getContext(), dialog.getResources().getString(R.string.b4r) + dialog.getResources().getString(R.string.b_z), 0).show();
                    }
                }
                return;
            case 4:
                TopicEditViewModel topicEditViewModel = (TopicEditViewModel) this.owner;
                TopicListResponse topicListResponse = (TopicListResponse) t;
                int i6 = TopicEditViewModel.Companion.getTOPIC_LIMIT();
                SplitUtils.checkParameterNotNull(topicEditViewModel, "this$0");
                // A failed reply leaves allTopics untouched.
                if (ApiRequests.isSuccessResponse(topicListResponse)) {
                    topicEditViewModel.allTopics.setValue(topicListResponse.data);
                }
                return;
            default:
                RewardViewModel rewardViewModel = (RewardViewModel) this.owner;
                GiftPanelResponse giftPanelResponse = (GiftPanelResponse) t;
                // The dialog event fires for every reply, failed or not, and the gift panel reply
                // itself is not read.
                rewardViewModel.showDialogEvent.setValue(Boolean.TRUE);
                return;
        }
    }

    public ResponseCallback(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

}
