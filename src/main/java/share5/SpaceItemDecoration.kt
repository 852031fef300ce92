/*
 * Pads a horizontal list with 12dp before its first item and after its last, with no gap between
 * items or above and below; a single item gets both sides.
 */
package share5

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        val isFirstItem = position == 0
        // With no adapter the count is taken as 0, so no position counts as last.
        val isLastItem = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = ScreenUtils.dpToPx(if (isFirstItem) 12f else 0f)
        outRect.right = if (isLastItem) ScreenUtils.dpToPx(12f) else 0
    }
}
