/*
 * Settles a like toggle once its request finishes. It writes the final count and liked flag into
 * the feed data, then asks the row's adapter to rebind that position.
 */
package comment.list

import app.adapter.BinderViewHolder
import mobi.renvitec.widget.function.topic.TopicFeedData

class LikeResultHandler(
    private val data: TopicFeedData,
    private val startCount: Long,
    private val targetIsLiked: Boolean,
    private val startIsLiked: Boolean,
    private val holder: BinderViewHolder,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Example: startCount 10 gives 11 on a successful like, 9 on a successful unlike, and
        // stays 10 on failure.
        data.likeCount = startCount + (if (success) { if (targetIsLiked) 1 else -1 }
        else 0)
        data.isLiked = if (success) {
            targetIsLiked
        } else {
            startIsLiked
        }

        holder.bindingAdapter?.notifyItemChanged(index)
    }
}
