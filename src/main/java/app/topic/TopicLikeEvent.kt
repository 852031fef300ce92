package app.topic

import mobi.renvitec.widget.function.topic.TopicFeedData

/**
 * Posted on the EventBus when the user likes (isLiked true) or unlikes a topic feed post.
 */
class TopicLikeEvent(val feedData: TopicFeedData, val isLiked: Boolean)
