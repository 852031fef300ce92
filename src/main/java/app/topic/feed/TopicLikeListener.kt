/*
 * Writes like and repost updates reported by a post row straight into its TopicFeedData, so later
 * binds show the new values.
 */
package app.topic.feed

import app.discover.PostFeedItem
import mobi.renvitec.widget.function.topic.TopicFeedData

class TopicLikeListener(private val data: TopicFeedData) : PostFeedItem.PostViewHolder.PostActionListener {
    override fun onLikeStateChanged(isLiked: Boolean, type: Int, likeCount: Long) {
        data.likeCount = likeCount
        data.isLiked = isLiked
    }

    override fun onCountChanged(countType: Int, count: Int) {
        data.repostCount = count
    }
}
