/*
 * Handles request responses by kind for four receivers: a contribution view model, a review-state
 * view model, a topic-detail view model, and a push-channel string used by default. The view-model
 * branches update LiveData, mostly only on success. The default branch records in preferences that
 * the push token for a channel reached the server.
 */
package app.contribution3;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import api.writing.EpisodeCommentListResult;
import app.feed.model.FloatIconResponse;
import app.splitinstall.SplitUtils;
import app.topic4.TopicDetailViewModel;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;
import renvitec.mobi.contribution.models.ContributionFootprintListModel;

public final class ResultCallback2 implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object owner;

    public ResultCallback2(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onResponse(Object response, int statusCode, Map map) {
        switch (this.kind) {
            case 0: {
                ContributionViewModel viewModel = (ContributionViewModel) this.owner;
                ContributionFootprintListModel listModel = (ContributionFootprintListModel) response;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                if (!ApiRequests.isSuccessResponse(listModel)) return;
                // The first footprint goes to footprintItem, or null when the list is missing or
                // empty. Both values use postValue, so they are applied later on the main thread.
                List<ContributionFootprintListModel.ContributionFootprintListItem> items = listModel.getData();
                boolean hasItems = true;
                if (items == null || items.isEmpty()) {
                    hasItems = false;
                }
                Object object = hasItems ? items.get(0) : null;
                viewModel.getFootprintItem().postValue((ContributionFootprintListModel.ContributionFootprintListItem) object);
                viewModel.getFootprintList().postValue(listModel);
                return;
            }
            case 1: {
                ReviewStateViewModel viewModel = (ReviewStateViewModel) this.owner;
                EpisodeCommentListResult result = (EpisodeCommentListResult) response;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                // The response is not read, so any result, including null, sets refreshing and
                // clears submitting.
                viewModel.getRefreshingState().setValue(true);
                viewModel.submittingState.setValue(false);
                return;
            }
            case 2: {
                TopicDetailViewModel viewModel = (TopicDetailViewModel) this.owner;
                FloatIconResponse floatIconResponse = (FloatIconResponse) response;
                Objects.requireNonNull(viewModel);
                // A failed response leaves topicCommentsLiveData unchanged.
                if (!ApiRequests.isSuccessResponse(floatIconResponse)) return;
                viewModel.topicCommentsLiveData.setValue(floatIconResponse);
                return;
            }
            default: {
                // The owner here is the channel string substituted into the preference key, so
                // "fcm" gives "SUPPORT_PUSH_TOKEN_SENT_TO_SERVER_fcm".
                String token = (String) this.owner;
                JSONObject object = (JSONObject) response;
                // A null JSON body or any status other than "success" leaves the flag unset.
                if (object == null || !"success".equals(object.getString("status"))) return;
                String key = "SUPPORT_PUSH_TOKEN_SENT_TO_SERVER_{CHANNEL}".replace("{CHANNEL}", token);
                PrefsUtil.putBoolean(key, true);
                return;
            }
        }
    }
}
