/*
 * Handles a tap on a recently played game. It starts the view model's clickGame request for the
 * game id and calls cacheGameAndRefresh with the same id. After both calls, it opens the game's
 * click URL.
 */
package app.gamecenter.ui2

import app.coroutine.launchUi
import app.gamecenter.viewmodel.clickGame
import app.nav.UrlHandlerRouter
import model.AwardResponse
import recentgame.RecentGameAdapter

class RecentGameClickListener(
    private val fragment: GameCenterFragment
) : RecentGameAdapter.OnGameClickListener {

    override fun onGameClick(award: AwardResponse.AwardItem) {
        fragment.viewModel.run {
            launchUi(null, { clickGame(award.id) })

            cacheGameAndRefresh(award.id)
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, award.clickUrl, null)
    }
}
