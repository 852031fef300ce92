package app.gamecenter.ui2

import coroutine.launch
import app.gamecenter.ui.GameCenterAdapter
import model.FeedResponse
import app.nav.UrlHandlerRouter
import app.gamecenter.viewmodel.GameCenterGameClickCoroutine

class GameItemClickListener(private val fragment: GameCenterGameFragment) :
    GameCenterAdapter.OnGameClickListener {

    /**
     * Runs the click work on the game view model, then updates the tag view model, then opens the
     * item's URL.
     */
    override fun onGameClick(item: FeedResponse.FeedItem) {
        fragment.gameViewModel.launch(
            block = GameCenterGameClickCoroutine(
                fragment.gameViewModel, item.id
            )
        )
        fragment.tagViewModel.cacheGameAndRefresh(item.id)
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, item.clickUrl, null)
    }
}
