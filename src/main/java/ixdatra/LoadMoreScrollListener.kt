/*
 * Calls the controller's dataSource.clear() whenever scrolling comes to rest near the list end,
 * meaning the first visible row is past itemCount minus 6 or the list cannot scroll further down.
 * For example, with 20 rows a first visible position of 15 triggers it.
 */
package ixdatra

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(
    val layoutManager: LinearLayoutManager,
    val controller: IxdaTraListController
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (layoutManager.findFirstVisibleItemPosition() > controller.adapter.itemCount - 6
                || !recyclerView.canScrollVertically(1)
            ) {
                controller.dataSource.clear()
            }
        }
    }
}
