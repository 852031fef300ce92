/*
 * Allows dragging book list rows up or down while swiping is off, and mirrors each move in the
 * fragment's bookListIds so the ids follow the rows.
 */
package app.ui.binding

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class BookListTouchCallback(
    private val fragment: BookListFragment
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
        // The adapter is only told to animate the move; of the lists this method touches, only
        // bookListIds is reordered.
        fragment.adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        Collections.swap(
            fragment.bookListIds,
            viewHolder.adapterPosition,
            target.adapterPosition
        )
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
