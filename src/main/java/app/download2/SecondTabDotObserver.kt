/*
 * Sets the controller's second-tab dot flag from the favorite repository's hasUpdates whenever
 * favorites change, then redraws; the delivered list is unused.
 */
package app.download2

import androidx.lifecycle.Observer
import app.content5.FavoriteItem
import app.content5.FavoriteRepository

class SecondTabDotObserver(private val controller: TabDotController) : Observer<List<FavoriteItem>> {
    override fun onChanged(favoriteItems: List<FavoriteItem>) {
        controller.hasSecondTabDot = FavoriteRepository.getInstance().hasUpdates
        controller.refreshDot()
    }
}
