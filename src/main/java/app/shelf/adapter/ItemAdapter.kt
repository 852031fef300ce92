/*
 * Base RecyclerView adapter that keeps its own copy of the items and redraws everything when they
 * are replaced.
 */
package app.shelf.adapter

import androidx.recyclerview.widget.RecyclerView
import app.viewholder2.ContentViewHolder

/**
 * recyclerView 通用数据源Adaptor
 * @param E 数据实体
 */
abstract class ItemAdapter<E, T : ContentViewHolder<E>> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<E>()

    fun setItems(items: List<E>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every holder must be a ContentViewHolder or this cast throws; with three items, only
     * position 2 is bound with the last-row flag true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentViewHolder<E>).bind(
            items[position],
            position,
            position == items.size - 1
        )
    }
}
