package app.ui3

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The inserted next-level row fills a whole row; every other cell takes a single span.
 */
class GridSpanSizeLookup(val adapter: CategoryAdapter) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (adapter.nextLevelPosition == position) {
            adapter.spanCount
        } else {
            1
        }
    }
}
