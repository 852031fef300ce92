/*
 * Divides itemSpacing among the three grid columns so that every cell loses the same total width,
 * and puts bottomSpacing under each cell.
 */
package app.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val position = lp.viewLayoutPosition
        // With spacing s, column 0 gets left 0 and right 2s/3, column 1 gets s/3 on both sides,
        // and column 2 gets 2s/3 and 0; each gap is then 2s/3 + s/3 = s, and integer division
        // drops any remainder.
        val column = position % 3
        outRect.set(
            column * BookListAdapter2.itemSpacing / 3,
            0,
            (2 - column) * BookListAdapter2.itemSpacing / 3,
            BookListAdapter2.bottomSpacing
        )
    }
}
