/*
 * Base banner adapter that leaves view holders to subclasses and adds optional per-item click
 * wiring from an ItemClickListener.
 */
package ui.widget

import androidx.recyclerview.widget.RecyclerView
import app.conversation.ParticipantsClickListener
import app.dialog4.setDebouncedClickListener
import com.youth.banner.adapter.BannerAdapter

abstract class BannerItemAdapter<T, VH : RecyclerView.ViewHolder>(items: List<T>, val clickListener: ItemClickListener?) :
    BannerAdapter<T, VH>(items) {

    fun interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * With a null clickListener no listener is attached; otherwise a debounced one is built from
     * it, the position and 1.
     */
    open fun bindItemClick(holder: VH, item: T, position: Int, size: Int) {
        clickListener?.let {
            holder.itemView.setDebouncedClickListener(ParticipantsClickListener(it, position, 1))
        }
    }
}
