/*
 * Predicate matching a feed item whose topic id equals the stored id.
 */
package app.discover

import mobi.renvitec.widget.function.topic.TopicFeedData

class TopicIdMatcher(val id: Int) : (TopicFeedData) -> Boolean {
    override fun invoke(feedData: TopicFeedData): Boolean = feedData.id == id
}
