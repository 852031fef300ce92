package app.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ContributionAdapterHolder
import app.dialogs.ContributionListHolder
import app.dialogs.ContributionSpaceHolder
import app.draft.DraftContent
import app.paging2.BaseListAdapter
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder

class MultiTypeBookAdapter : BaseListAdapter() {
    // 1: single category without book lists, 2: category without book lists, 3: category with book lists
    override fun getItemViewType(position: Int): Int {
        // Type 1 applies only when the list holds exactly one item. With more items, the same
        // empty category gets type 2.
        // Each item is a DraftContent.Contribution, the type its holders bind.
        val bookListCount = (items[position] as DraftContent.Contribution).listItems.size
        return if (items.size == 1 && bookListCount == 0) {
            1
        } else if (bookListCount == 0) {
            2
        } else {
            3
        }
    }

    /**
     * onCreateViewHolder picks the holder from the view type, so each holder's bind receives the
     * raw item data without a type check.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val h = holder as GenericViewHolder<Any?>
        h.bind(getItemData(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than 1, 2 or 3 throws, so getItemViewType must stay within that
        // range.
        val holder: BaseViewHolder = when (viewType) {
            1 -> ContributionListHolder(parent)
            2 -> ContributionSpaceHolder(parent)
            3 -> ContributionAdapterHolder(parent)
            else -> throw IllegalArgumentException("Unknown ViewType")
        }
        return holder
    }
}
