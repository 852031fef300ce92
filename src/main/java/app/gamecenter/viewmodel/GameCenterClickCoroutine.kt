package app.gamecenter.viewmodel

/**
 * Records a click on the given game id through the repository and returns its result.
 */
suspend fun GameCenterViewModel.clickGame(gameId: Int) =
    repository.recordGameClick(gameId)
