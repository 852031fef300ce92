/*
 * Handles a tap on a game item. It records the click in a coroutine, so the tag refresh and the
 * URL opening run without waiting for it. It then asks the parent-scoped tag view model to cache
 * the game and refresh, and opens the item's click URL through the router.
 */
package app.gamecenter.ui2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.gamecenter.ui.GameCenterAdapter
import model.FeedResponse
import app.nav.UrlHandlerRouter
import app.gamecenter.viewmodel.clickGame

class GameItemClickListener(private val fragment: GameCenterGameFragment) :
    GameCenterAdapter.OnGameClickListener {

    override fun onGameClick(item: FeedResponse.FeedItem) {
        fragment.gameViewModel.viewModelScope.launch {
            fragment.gameViewModel.clickGame(item.id)
        }
        fragment.tagViewModel.cacheGameAndRefresh(item.id)
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, item.clickUrl, null)
    }
}
