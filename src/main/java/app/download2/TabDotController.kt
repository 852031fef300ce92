/*
 * Drives one dot on a home tab from two sources. History and favorite LiveData each get an
 * observer that sets one flag and calls refreshDot. The dot shows when either flag is true.
 */
package app.download2

import belnotra.BasePageActivity
import com.toon.novel.ease.R
import app.content5.FavoriteRepository
import app.content5.HistoryRepository
import hometab.HomeTabBean
import hometab.HomeTabController
import mobi.renvitec.module.base.views.MTFragmentTabHost
import mobi.renvitec.widget.view.DotView

class TabDotController(tab: HomeTabBean) : HomeTabController(tab) {
    /**
     * Set by the first attachHost call and never cleared here, so later calls, even with another
     * owner, register nothing new.
     */
    var observing = false
    var hasFirstTabDot: Boolean = false
    var hasSecondTabDot: Boolean = false

    override fun attachHost(owner: BasePageActivity, tabHost: MTFragmentTabHost) {
        // Observers are registered only once per controller.
        if (!observing) {
            observing = true
            val contentsLiveData = HistoryRepository.instance.contents
            val observer = FirstTabDotObserver(this)
            contentsLiveData.observe(owner, observer)
            val favoriteContentLiveData = FavoriteRepository.getInstance().contents
            val favoriteObserver = SecondTabDotObserver(this)
            favoriteContentLiveData.observe(owner, favoriteObserver)
        }
    }

    /**
     * Returns early while hostView is null; with history false and favorite true the dot is still
     * shown.
     */
    fun refreshDot() {
        val tabView = hostView ?: return
        val dotView = tabView.findViewById<DotView>(R.id.a88)
        dotView.setDotVisible(hasFirstTabDot || hasSecondTabDot)
    }
}
