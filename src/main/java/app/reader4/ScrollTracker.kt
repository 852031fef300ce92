/*
 * Forwards scroll events to the exposure tracker. Every scrolled callback and every return to idle
 * re-checks visible items, and a check with an unchanged range returns early there.
 */
package app.reader4

import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动监听器
 */
class ScrollTracker(private val exposureTracker: ExposureTracker) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            exposureTracker.checkVisibleItems(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        exposureTracker.checkVisibleItems(recyclerView)
    }
}
