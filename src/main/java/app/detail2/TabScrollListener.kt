/*
 * After every scroll it calls updateScrollState, which writes errorFlagLive only when the tab's
 * visibility changes.
 */
package app.detail2

import androidx.recyclerview.widget.RecyclerView

internal class TabScrollListener(
    private val tabFragment: BaseTabFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        tabFragment.updateScrollState()
    }
}
