/*
 * Handles the response to a topic creation request. It logs a community quality record and then
 * publishes the topic to removedTopicLiveData whatever the outcome was. A null result is logged
 * with error code -1 and the message "result is null". Otherwise the success flag, error code and
 * message come from the response. Both branches send post_id and comment_id as -1 in the bundle.
 */
package app.topic4;

import android.os.Bundle;

import app.callbacks3.BaseResponse;
import app.feed.model.TopicListResponse;
import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public class CreateTopicCallback implements ApiRequests.ResponseListener {

    /**
     * The item handed back to the view model once the response arrives.
     */
    public final TopicListResponse.TopicItem topicRequest;
    public final TopicSelectionViewModel viewModel;

    public CreateTopicCallback(TopicSelectionViewModel viewModel, TopicListResponse.TopicItem request) {
        this.viewModel = viewModel;
        this.topicRequest = request;
    }

    @Override
    public void onResponse(Object result, int statusCode, Map h) {
        BaseResponse baseResponse = (BaseResponse) result;
        if (baseResponse == null) {
            int success = ApiRequests.isSuccessResponse(baseResponse) ? 1 : 0;
            int errorCode = -1;
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setBizType("community"); fields.setDescription("CreateTopic");
            fields.setState(success); fields.setErrorCode(errorCode); fields.setErrorMessage("result is null");
            Bundle bundle = new Bundle(); bundle.putInt("post_id", -1);
            bundle.putInt("comment_id", -1);
            fields.setBundle(bundle);
            AppQualityLogger.logQuality(fields);
        } else {
            int success = ApiRequests.isSuccessResponse(baseResponse) ? 1 : 0;
            int errorCode = baseResponse.errorCode;
            String message = baseResponse.message;
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setBizType("community"); fields.setDescription("CreateTopic");
            fields.setState(success); fields.setErrorCode(errorCode); fields.setErrorMessage(message);
            Bundle bundle = new Bundle(); bundle.putInt("post_id", -1);
            bundle.putInt("comment_id", -1);
            fields.setBundle(bundle);
            AppQualityLogger.logQuality(fields);
        }
        // This runs after both branches, so the view model hears about the topic on success and on
        // failure alike. LiveData setValue has to be called on the main thread.
        viewModel.removedTopicLiveData.setValue(topicRequest);
    }
}
