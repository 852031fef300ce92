/*
 * Reports the outcome of a post request on the topic home page as a toast. A success body with
 * HTTP 200 shows a fixed string. Other success codes, and any non-null failure body, show the
 * server's message.
 */
package app.community.topic;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public class TopicPostResultCallback implements ApiRequests.ResponseListener {

    public final TopicHomeActivity activity;

    public TopicPostResultCallback(TopicHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        BaseResponse baseResponse = (BaseResponse) obj;
        if (ApiRequests.isSuccessResponse(baseResponse)) {
            if (i == 200) {
                activity.showToastRes(R.string.an3);
            } else {
                activity.showToast(baseResponse.message);
            }
        } else if (baseResponse != null) {
            activity.showToast(baseResponse.message);
        }
    }
}
