/*
 * Publishes the tag list to the selection view model only when the response succeeds and its data
 * list is non-empty. Failures and empty lists leave topicListLiveData unchanged.
 */
package app.topic4;

import app.buffer.CollectionUtils2;
import app.feed.model.TagListResponse;
import app.util2.ApiRequests;

import java.util.Map;

public class TopicListCallback implements ApiRequests.ResponseListener {

    public final TopicSelectionViewModel viewModel;

    public TopicListCallback(TopicSelectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Object result, int statusCode, Map h) {
        TagListResponse data = (TagListResponse) result;
        if (ApiRequests.isSuccessResponse(data) && CollectionUtils2.isNotEmpty(data.data)) {
            viewModel.topicListLiveData.setValue(data.data);
        }
    }
}
