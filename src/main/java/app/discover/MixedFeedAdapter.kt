/*
 * Lists HotTopicListResponse.PageState items, showing each with one of two user row holders chosen
 * by its finished flag. getItemViewType maps finished items to type 0, built as
 * TopThreeUserViewHolder, and every other item to secondViewType, built as NormalUserViewHolder.
 * onBindViewHolder then dispatches on the holder's class, and FeedItemDiffCallback treats
 * timestamp as identity and finished as the only content.
 */
package app.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import models.HotTopicListResponse
import paging.DiffListAdapter
import app.community.ui.NormalUserViewHolder
import app.community.ui.TopThreeUserViewHolder
import app.paging2.BaseViewHolder

internal class MixedFeedAdapter : DiffListAdapter<Any>(FeedItemDiffCallback()) {

    val secondViewType = 1

    /**
     * For example, finished == true gives x = 1 and type 0, while finished == false or a null item
     * gives x = 0 and type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as HotTopicListResponse.PageState?
        val x = if (item?.finished == true) 1 else 0

        // Unfinished (or missing) items use the second view type
        return if (x == 0) {
            secondViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).apply {
            // A holder of any other class is left unbound.
            when (this) {
                is TopThreeUserViewHolder -> bindData(getItem(position) as HotTopicListResponse.PageState?)
                is NormalUserViewHolder -> bindData(getItem(position) as HotTopicListResponse.PageState?)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TopThreeUserViewHolder(parent, false, null)
        } else if (viewType == secondViewType) {
            NormalUserViewHolder(group = parent)
        } else {
            NormalUserViewHolder(group = parent)
        }
    }

    class FeedItemDiffCallback : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as HotTopicListResponse.PageState
            newItem as HotTopicListResponse.PageState
            return oldItem.timestamp == newItem.timestamp
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as HotTopicListResponse.PageState
            newItem as HotTopicListResponse.PageState
            // Items with equal timestamps are the same entry, and only a change in finished counts
            // as new content that rebinds the row.
            return oldItem.finished == newItem.finished
        }
    }
}
