/*
 * Applies the server's answer to an excellent or cancel-excellent request on one feed item. On
 * success the item's status flips locally and its row is redrawn; otherwise an error toast shows.
 */
package app.community.topic;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.Map;

public class TopicExcellentToggleCallback implements ApiRequests.ResponseListener {

    public final TopicFeedContext context;

    public TopicExcellentToggleCallback(TopicFeedContext context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        BaseResponse response = (BaseResponse) obj;
        // Both the body check and an HTTP 200 are required. Any other code takes the toast path.
        if (ApiRequests.isSuccessResponse(response) && i == 200) {
            // Status 10 marks excellent and toggles to 0. Any other value, including 1 for pinned,
            // becomes 10, so a pinned item stops being pinned here.
            if (context.feedItem.status == 10) {
                context.feedItem.status = 0;
            } else {
                context.feedItem.status = 10;
            }
            if (context.activity.topicAdapter != null) {
                context.activity.topicAdapter.feedSection.getDataItem().notifyItemChanged(context.position);
            }
        } else {
            context.activity.showToastRes(R.string.a5f);
        }
    }
}
