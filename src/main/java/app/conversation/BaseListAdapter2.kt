package app.conversation

import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder

/**
 * The item count follows items. Assigning a new list does not notify, so callers must do that.
 */
abstract class BaseListAdapter2<T> : RecyclerView.Adapter<BaseViewHolder>() {

    var items: List<T> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    /** The shown items, for Java callers; a subclass may narrow the element type. */
    open fun getDataList(): List<T> = items

    /** The calls below replace items with a new list and tell the list what changed. */
    open fun setDataList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    /** A null list empties the adapter. */
    open fun setData(list: List<T>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    open fun clear() {
        items = emptyList()
        notifyDataSetChanged()
    }

    open fun addItem(item: T) {
        items = items + item
        notifyItemInserted(items.size - 1)
    }

    open fun addItems(list: Collection<T>) {
        val start = items.size
        items = items + list
        notifyItemRangeInserted(start, list.size)
    }

    open fun insertItem(position: Int, item: T) {
        items = items.toMutableList().apply { add(position, item) }
        notifyItemInserted(position)
    }

    open fun getItem(position: Int): T = items[position]
}
