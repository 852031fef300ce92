package app.paging

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A paging adapter over untyped items, compared by the given callback. Subclasses create and bind
 * their own holders and read rows through getItemAt.
 */
abstract class DiffPagingAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    PagingDataAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The item at the position, or null while its page is not loaded yet. Reading it may trigger
     * the load of the pages around it.
     */
    fun getItemAt(position: Int): Any? = getItem(position)
}
