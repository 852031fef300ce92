/*
 * When a pager page is selected, selects the tab whose id matches that page's first item and
 * records the id; empty pages and the already-selected id are ignored.
 */
package app.home.suggestion

class LatestUpdateTabSelector(private val owner: LatestUpdateViewHolder) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val tabItems = owner.pagerItems.takeIf { it.isNotEmpty() }
        val currentTabItems = tabItems?.get(position)
        val item = currentTabItems?.firstOrNull() ?: return
        val newTabId = item.tabId.takeIf { it != owner.selectedTabId } ?: return

        // Tab 0 is used when tabModels is null.
        val tabModelIndex = owner.tabModels?.indexOfFirst { it.id == newTabId } ?: 0
        owner.tabLayout?.getTabAt(tabModelIndex)?.select()

        owner.selectedTabId = newTabId
    }

}
