/*
 * Lets content rows be dragged up or down, with swiping off, and keeps
 * ContentListFragment.contentIds in the same order as the rows.
 */
package app.ui.binding

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class ListTouchCallback(
    private val fragment: ContentListFragment
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        )

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // contentIds is moved alongside the visible move so its order keeps matching the rows.
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // Rotating the span moves one id and shifts the rest by one: from 1 to 3 on [a,b,c,d]
        // rotates [b,c,d] by -1 to give [a,c,d,b]; from 3 to 1 rotates [b,c,d] by 1 to give
        // [a,d,b,c].
        if (from < to) {
            Collections.rotate(fragment.contentIds.subList(from, to + 1), -1)
        } else {
            Collections.rotate(fragment.contentIds.subList(to, from + 1), 1)
        }
        fragment.adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
