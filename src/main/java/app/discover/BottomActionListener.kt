/*
 * Relays like and repost count changes for one feed row to the holder's action listener, then
 * redraws the row's bottom bar to match.
 */
package app.discover

import app.discover.PostFeedItem.PostViewHolder
import app.community.ui.TopicLikeController
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.topic.TopicFeedData

class BottomActionListener(
    private val holder: PostViewHolder, private val feedData: TopicFeedData
) : TopicLikeController.LikeCallback {

    override fun onLikeChanged(selected: Boolean, position: Int, count: Long) {
        holder.actionListener?.onLikeStateChanged(selected, position, count)
        holder.bottomItem.setLikeSelected(selected)
        holder.bottomItem.setLikeCount(count)
    }

    override fun onRepostCount(position: Int, repostCount: Int) {
        holder.actionListener?.onCountChanged(position, repostCount)
        val bottomView = holder.bottomItem
        val context = bottomView.context
        // The text comes from the feed data's repostCount, not the repostCount argument; zero
        // shows the a77 string, while 3 shows "3".
        bottomView.setRepostText(
            if (feedData.repostCount == 0)
                context.getString(R.string.a77)
            else
                feedData.repostCount.toString()
        )
    }
}
