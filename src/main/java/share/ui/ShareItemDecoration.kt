/*
 * Gives a share row 12dp of leading and trailing space, with no gap between items.
 */
package share.ui

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils

class ShareItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        val isFirstItem = itemPosition == 0
        // With no adapter or items the last index is -1, matching no position.
        val isLastItem = itemPosition == (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = ScreenUtils.dpToPx(if (isFirstItem) 12f else 0f)
        outRect.right = if (isLastItem) ScreenUtils.dpToPx(12f) else 0
    }

}
