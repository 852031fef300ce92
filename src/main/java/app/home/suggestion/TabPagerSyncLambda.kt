/*
 * When a tab is selected, moves the pager to the first page whose first item's tabId equals that
 * tab's model id.
 */
package app.home.suggestion

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class TabPagerSyncLambda(
    private val owner: LatestUpdateViewHolder,
    private val pager: ViewPager
) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        val tabModels = owner.tabModels
        val selectedTab = tabModels?.get(tab.position)
        // A missing model gives id -1.
        val selectedTabId = selectedTab?.id ?: -1

        val selectedPageItems =
            owner.pagerItems.indexOfFirst { it.firstOrNull()!!.tabId == selectedTabId }

        pager.currentItem = selectedPageItems
    }
}
