/*
 * Syncs the channel tab strip with vertical scrolling: it finds the last header position at or
 * before the first visible item, turns it into a clamped tab index, and selects that tab when the
 * activity's selection differs.
 */
package app.channel

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView


import mobi.renvitec.home.channel.ChannelActivity

class ChannelScrollListener(
    private val activity: ChannelActivity,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A dy of 0 is skipped except on first load, and the first-load flag is cleared after that
        // pass.
        if (activity.isFirstLoad || dy != 0) {
            val tabList = activity.getTabList()
            if (tabList.childCount != 0) {
                val firstVisibleItemPosition =
                    activity.layoutManager.findFirstVisibleItemPosition()
                val listState = activity.listState
                // first header position that the first visible item has reached
                val firstVisibleHeaderIndex =
                    listState.headerY4.reversed()
                        .firstOrNull {
                            firstVisibleItemPosition >= it
                        }
                // With ascending headers [0, 5, 12] and first visible item 7, the reverse scan
                // finds 5 and indexOf gives tab 1; with no match, tab 0 is used.
                val tabIndex = firstVisibleHeaderIndex
                    ?.let { header ->
                        listState.headerY4.indexOf(header)
                            .takeIf { it >= 0 }
                    }
                    ?: 0
                // Clamps to the last tab, so index 4 with 3 tabs selects tab 2.
                val tabIndexNavigable = if (tabIndex <= tabList.childCount - 1) {
                    tabIndex
                } else {
                    tabList.childCount - 1
                }
                val firstVisibleTabItem = tabList[tabIndexNavigable]
                if (activity.selectedTab != firstVisibleTabItem) {
                    tabList.setSelection(tabIndexNavigable)
                    activity.onTabSelected(firstVisibleTabItem)
                }
            }

            activity.isFirstLoad = false
        }
    }
}
