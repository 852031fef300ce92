package app.gamecenter.viewmodel

/**
 * Suspends on the repository's recent-games request and returns its result as is.
 */
suspend fun GameCenterViewModel.fetchRecentGames() =
    repository.fetchRecentGames()
