/*
 * One listener handles two unrelated responses, chosen by the constructor's type value, and first
 * and second are cast according to that value. Type 0 handles a topic-creation response: it logs a
 * "community"/"CreateTopic" quality event and then sets the topic as the view model's selected
 * topic. Any other type handles a search response: it fills in the ContentCardAdapter's paging
 * fields and passes the data, or the error, to the DataCallback.
 */
package callback2;

import android.os.Bundle;

import app.util2.ApiRequests;

import java.util.Map;
import java.util.Objects;

import app.callbacks3.BaseResponse;
import app.feed4.ContentCardAdapter;
import app.feed.model.TopicListResponse;
import app.fiction.model.SearchResponse;
import app.splitinstall.SplitUtils;

import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.widget.adapter.BaseListAdapter;

public final class ResultCallback implements ApiRequests.ResponseListener {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The parameter names only fit type 0. For any other type, topicEditViewModel must be a
     * ContentCardAdapter and topic a BaseListAdapter.DataCallback, or the casts in onResponse
     * throw.
     */
    public ResultCallback(Object topicEditViewModel, Object topic, int type) {
        this.type = type;
        this.first = topicEditViewModel;
        this.second = topic;
    }

    @Override
    public final void onResponse(Object result, int statusCode, Map map) {
        switch (this.type) {
            case 0: {
                TopicEditViewModel topicEditViewModel = (TopicEditViewModel) this.first;
                TopicListResponse.TopicItem topic = (TopicListResponse.TopicItem) this.second;
                BaseResponse response = (BaseResponse) result;
                SplitUtils.checkParameterNotNull(topicEditViewModel, "this$0");
                SplitUtils.checkParameterNotNull(topic, "$topic");
                // A null response skips only the logging; the topic is still selected further
                // down.
                if (response != null) {
                    boolean isSuccess = ApiRequests.isSuccessResponse(response);
                    int errorCode = response.errorCode;
                    String message = response.message;
                    AppQualityLogger.Fields biz_type = new AppQualityLogger.Fields();
                    biz_type.setBizType("community");
                    biz_type.setDescription("CreateTopic");
                    // State is 1 when ApiRequests judges the response a success and 0 otherwise,
                    // and the response's error code and message go with it.
                    biz_type.setState(isSuccess ? 1 : 0);
                    biz_type.setErrorCode(errorCode);
                    biz_type.setErrorMessage(message);
                    Bundle bundle = new Bundle();
                    // Both ids are logged as -1 for this event.
                    bundle.putInt("post_id", -1);
                    bundle.putInt("comment_id", -1);
                    biz_type.setBundle(bundle);
                    AppQualityLogger.logQuality(biz_type);
                }
                // This runs whether topic creation succeeded, failed or returned nothing.
                topicEditViewModel.getSelectedTopic().setValue(topic);
                return;
            }
            default: {
                ContentCardAdapter contentCardAdapter = (ContentCardAdapter) this.first;
                BaseListAdapter.DataCallback dataCallback = (BaseListAdapter.DataCallback) this.second;
                SearchResponse searchResponse = (SearchResponse) result;
                int defaultType = ContentCardAdapter.defaultType;
                Objects.requireNonNull(contentCardAdapter);
                // A missing response is reported as an error with a null message.
                if (searchResponse == null) {
                    dataCallback.onError(null);
                    return;
                }
                if (!ApiRequests.isSuccessResponse(searchResponse)) {
                    dataCallback.onError(searchResponse.message);
                    return;
                }
                contentCardAdapter.itemsPerPage = searchResponse.itemsCountPerPage;
                // The page counter is reset to -1. More items are flagged only when there is more
                // than one page: a pageCount of 3 gives true, and 1 or 0 gives false.
                contentCardAdapter.currentPage = -1;
                contentCardAdapter.hasMoreItems = searchResponse.pageCount > 1;
                // The paging fields are set before onSuccess, so the adapter's state is current
                // when the callback sees the data.
                dataCallback.onSuccess(searchResponse.data);
                return;
            }
        }
    }
}
