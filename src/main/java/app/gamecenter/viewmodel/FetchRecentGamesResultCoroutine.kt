package app.gamecenter.viewmodel

import model.AwardResponse.AwardItem

/**
 * Pushes a recent-games list, possibly null, into mutableRecentGames with setValue, so it must run
 * on the main thread.
 */
suspend fun GameCenterViewModel.fetchRecentGames2(recentGameList: List<AwardItem>?) {
    mutableRecentGames.setValue(recentGameList)
}
