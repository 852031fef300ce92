/*
 * Shows suggestion items as rows with a title and subtitle, inflated from one layout and bound by
 * index from the adapter's own items list. Every row except the last shows a divider and a bottom
 * area. Tapping a row dispatches its item with code 8.
 */
package app.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog4.setDebouncedClickListener
import app.home.suggestion2.SuggestionResponse
import app.callbacks5.DispatchingClickListener
import app.paging2.BaseListAdapter3
import com.toon.novel.ease.R

class InspirationAdapter(var context: Context): BaseListAdapter3<SuggestionResponse.SuggestionItem, InspirationViewHolder>() {
    /**
     * Java callers see the accessors as itemsValue and setItemsValue. Assigning a list does not
     * notify the RecyclerView.
     */
    @get:JvmName("itemsValue")
    @set:JvmName("setItemsValue")
    var items: List<SuggestionResponse.SuggestionItem>? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: InspirationViewHolder, i: Int) {
        val item = items?.get(i)
        val list = items
        // Both views are set whichever way isLast goes, so a recycled row never keeps the other
        // state.
        val isLast = list != null && list.lastIndex == i
        item?.let {
            if (isLast) {
                holder.binding.dividerView.visibility = View.GONE
                holder.binding.bottomLayout.visibility = View.GONE
            } else {
                holder.binding.dividerView.visibility = View.VISIBLE
                holder.binding.bottomLayout.visibility = View.VISIBLE
            }
            holder.binding.titleTextView.text = it.title
            holder.binding.subtitleTextView.text = it.subtitle

            holder.binding.root.setDebouncedClickListener(
                DispatchingClickListener(
                    item,
                    8
                )
            )
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): InspirationViewHolder {
        // Inflates with the adapter's context rather than the parent's, and ignores the view-type
        // argument.
        val view = LayoutInflater.from(context).inflate(R.layout.ab0, viewGroup, false)
        return InspirationViewHolder(view)
    }
}
