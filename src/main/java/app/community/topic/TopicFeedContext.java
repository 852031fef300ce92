/*
 * Immutable bundle of the topic home activity, one feed item and that item's adapter position. It
 * is passed to the menu, dialog and response callbacks that act on that item.
 */
package app.community.topic;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public class TopicFeedContext {
    public final TopicHomeActivity activity;
    public final TopicFeedData feedItem;
    public final int position;

    public TopicFeedContext(TopicHomeActivity activity, TopicFeedData topicFeedItem, int position) {
        this.activity = activity;
        this.feedItem = topicFeedItem;
        this.position = position;
    }
}
