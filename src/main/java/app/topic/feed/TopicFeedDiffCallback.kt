/*
 * Diffs TopicFeedData. The same item needs equal type, id, repostCount and isLiked, so a like or
 * repost change is treated as a new row rather than an in-place update. Equal contents means full
 * equality.
 */
package app.topic.feed

import androidx.recyclerview.widget.DiffUtil
import mobi.renvitec.widget.function.topic.TopicFeedData

class TopicFeedDiffCallback : DiffUtil.ItemCallback<TopicFeedData>() {
    override fun areContentsTheSame(oldItem: TopicFeedData, newItem: TopicFeedData): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: TopicFeedData, newItem: TopicFeedData): Boolean {
        return oldItem.type == newItem.type
                && oldItem.id == newItem.id
                && oldItem.repostCount == newItem.repostCount
                && oldItem.isLiked == newItem.isLiked
    }
}
