/*
 * Pages audio works into a list and picks a row layout for each item: works with onlineStatus
 * above zero get the detailed holder and all others get the simple one.
 */
package app.workcard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.AudioContentListResponse
import androidx.paging.PagingDataAdapter
import recycler.types.BaseTypeHolder

class WorkListAdapter : PagingDataAdapter<AudioContentListResponse.PagedItem, RecyclerView.ViewHolder>(WorkDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null placeholder or a null status counts as 0 and gets the simple row, while status 2
        // gives type 1.
        return if ((item?.onlineStatus ?: 0) > 0) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BaseTypeHolder<Any>
        // Null placeholders are not bound, so the row keeps whatever it showed before.
        getItem(position)?.let {
            h.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            WorkSimpleViewHolder(parent)
        } else {
            WorkDetailViewHolder(parent)
        }
    }
}
