/*
 * Handles the result of a follow request for one suggested topic and posts the outcome to
 * FollowViewModel's live data. Every response first sets followEnabled to false. On success the
 * topic is marked as followed, the whole suggestion response is posted again so observers redraw
 * it, and errorMessage gets the text "following". On failure an error text is posted, except for
 * error code -1101.
 */
package app.follow;

import app.common.CommonUtils;
import app.model.feed.FollowStatusResponse;
import app.model.feed.SuggestionListResponse;
import app.util2.ApiRequests;

import java.util.Map;

public final class FollowCallback implements ApiRequests.ResponseListener {
    public final FollowViewModel viewModel;
    public final SuggestionListResponse.SuggestionTopic topic;
    public final SuggestionListResponse response;

    public FollowCallback(FollowViewModel followViewModel, SuggestionListResponse.SuggestionTopic suggestionTopic, SuggestionListResponse suggestionListResponse) {
        this.viewModel = followViewModel;
        this.topic = suggestionTopic;
        this.response = suggestionListResponse;
    }

    @Override
    public final void onResponse(Object obj, int i2, Map map) {
        FollowStatusResponse basicResultModel = (FollowStatusResponse) obj;
        this.viewModel.followEnabled.setValue(Boolean.FALSE);
        if (ApiRequests.isSuccessResponse(basicResultModel)) {
            this.topic.isFollowing = true;
            this.viewModel.commentLiveData.setValue(this.response);
            this.viewModel.errorMessage.setValue("following");
        } else if (basicResultModel == null || basicResultModel.errorCode != -1101) {
            FollowViewModel followViewModel = this.viewModel;
            followViewModel.errorMessage.setValue(CommonUtils.INSTANCE.getErrorMessageFromAppContext(basicResultModel));
        }
    }
}
