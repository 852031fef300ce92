/*
 * Adds 16 dp before the first card and after the last, and 12 dp before every other card. The list
 * is used only for its size, so a one-item list gets 16 dp on both sides.
 */
package app.carousel

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.fiction.model.SearchResponse
import app.util2.ScreenUtils

class CarouselSpacingDecoration(val items  : List<SearchResponse.SearchResultItem>) : RecyclerView.ItemDecoration() {
    private val edgeSpacing = ScreenUtils.dpToPx(16f)
    private var itemSpacing = ScreenUtils.dpToPx(12f)

    override fun getItemOffsets(
        outRect: Rect, position: Int, parent: RecyclerView
    ) {
        if (position == 0) {
            outRect.left = edgeSpacing
        } else  {
            outRect.left = itemSpacing
        }

        if (position == items.size - 1) {
            outRect.right = edgeSpacing
        }
    }
}
