/*
 * Copies the like state and repost count that a post view holder reports through its action
 * callbacks back onto the DynamicModel instance it was built with.
 */
package app.topic.feed

import app.discover.PostFeedItem
import mobi.renvitec.discover.follow.model.DynamicModel

class DynamicActionListener(private val dynamicModel: DynamicModel) :
    PostFeedItem.PostViewHolder.PostActionListener {
    override fun onLikeStateChanged(liked: Boolean, likeNum: Int, requestId: Long) {
        dynamicModel.likeCount = requestId.toInt()
        dynamicModel.isLiked = liked
    }

    override fun onCountChanged(comments: Int, reposts: Int) {
        dynamicModel.repostCount = reposts
    }
}
