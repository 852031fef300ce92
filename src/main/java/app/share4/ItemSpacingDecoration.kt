/*
 * Adds a 12dp leading inset before the first item and a 12dp trailing inset after the last item of
 * a horizontal list.
 */
package app.share4

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import app.util2.ScreenUtils

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        val isFirst = position == 0
        // With no adapter the count is 0, so this compares against -1 and is never true; a
        // single-item list gets both insets.
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = 0
        outRect.bottom = 0
        outRect.left = ScreenUtils.dpToPx(if (isFirst) 12f else 0f)
        outRect.right = if (isLast) ScreenUtils.dpToPx(12f) else 0
    }
}
