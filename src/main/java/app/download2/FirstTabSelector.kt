/*
 * Shows or hides the dot on the fragment's tab at index 0 from the history repository's hasUpdates
 * flag, skipping when no such tab exists.
 */
package app.download2

import app.content5.HistoryRepository
import app.content5.ReadHistoryModel

class FirstTabSelector(private val fragment: BookShelfHomepageTabFragment) : (List<ReadHistoryModel>) -> Unit {
    override fun invoke(histories: List<ReadHistoryModel>) {
        val tab = fragment.tabLayout?.getTabAt(0)
        if (tab != null) {
            fragment.tabLayout?.updateTabDot(tab, HistoryRepository.instance.hasUpdates)
        }
    }
}
