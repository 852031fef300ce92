/*
 * Finishes a post deletion started from the delete dialog. With a success body and HTTP 200, the
 * row at the stored position is removed from the feed section; otherwise an error toast shows.
 */
package app.community.topic;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public class TopicRemoveCallback implements ApiRequests.ResponseListener {

    public final TopicHomeActivity activity;
    public final int position;

    public TopicRemoveCallback(TopicHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        if (ApiRequests.isSuccessResponse((BaseResponse) obj) && i == 200) {
            // With no adapter, a successful delete shows no change on screen and no message.
            if (activity.topicAdapter != null) {
                activity.topicAdapter.feedSection.notifyItemRemoved(position);
            }
        } else {
            activity.showToastRes(R.string.a5f);
        }
    }
}
