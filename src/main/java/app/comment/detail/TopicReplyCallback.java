/*
 * Passes the response of a request made for one topic post to the bar's logLikeResult, together
 * with the feed's postId and id. It returns null without touching any state.
 */
package app.comment.detail;

import app.callbacks3.BaseResponse;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class TopicReplyCallback implements Function1 {
    public final DetailButoomItem detailView;
    public final TopicFeedData topicFeed;

    public TopicReplyCallback(DetailButoomItem detailButoomItem, TopicFeedData feedData) {
        this.detailView = detailButoomItem;
        this.topicFeed = feedData;
    }

    @Override
    public final Object invoke(Object obj) {
        DetailButoomItem detailButoomItem = this.detailView;
        TopicFeedData topicFeedData = this.topicFeed;
        // An argument that is not a BaseResponse makes this cast throw.
        BaseResponse baseResponse = (BaseResponse) obj;
        detailButoomItem.logLikeResult(topicFeedData.postId, topicFeedData.id, baseResponse);
        return null;
    }
}
