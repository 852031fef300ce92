package app.ui3

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The selected cell fills a whole row; every other cell takes a single span.
 */
class GridSpanSizeLookup(val adapter: CategoryAdapter) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (adapter.selectedPosition == position) {
            adapter.spanCount
        } else {
            1
        }
    }
}
