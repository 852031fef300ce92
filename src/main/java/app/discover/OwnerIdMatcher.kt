/*
 * Predicate that is true when a feed item's owner id equals the stored uid.
 */
package app.discover

import mobi.renvitec.widget.function.topic.TopicFeedData

class OwnerIdMatcher(val uid: Long) : (TopicFeedData) -> Boolean {
    override fun invoke(feedData: TopicFeedData): Boolean = feedData.ownerId() == uid
}
