/*
 * Shows or hides the dot on the fragment's tab at index 1 from the favorite repository's
 * hasUpdates flag, skipping when no such tab exists.
 */
package app.download2

import app.content5.FavoriteItem
import app.content5.FavoriteRepository

class SecondTabSelector(private val fragment: BookShelfHomepageTabFragment) : (List<FavoriteItem>) -> Unit {
    override fun invoke(favoriteItems: List<FavoriteItem>) {
        val tab = fragment.tabLayout?.getTabAt(1)
        if (tab != null) {
            fragment.tabLayout?.updateTabDot(tab, FavoriteRepository.getInstance().hasUpdates)
        }
    }
}
