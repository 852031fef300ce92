/*
 * Applies a successful pin or unpin response to one feed item. Status 1 (pinned) becomes 0 and any
 * other value becomes 1, then the row is redrawn if the feed adapter exists. A failed response
 * changes nothing and shows no message.
 */
package app.community.topic;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import java.util.Map;

public class TopicTopToggleCallback implements ApiRequests.ResponseListener {

    public final TopicFeedContext context;

    public TopicTopToggleCallback(TopicFeedContext context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object obj, int i, Map map) {
        BaseResponse baseResponse = (BaseResponse) obj;
        if (ApiRequests.isSuccessResponse(baseResponse) && i == 200) {
            // An excellent item with status 10 becomes 1 here and so loses its excellent state.
            if (context.feedItem.status == 1) {
                context.feedItem.status = 0;
            } else {
                context.feedItem.status = 1;
            }
            if (context.activity.topicAdapter != null) {
                context.activity.topicAdapter.feedSection.getDataItem().notifyItemChanged(context.position);
            }
        }
    }
}
