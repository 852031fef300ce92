package app.gamecenter.viewmodel

/**
 * Suspends on the repository's tag request and returns the result without storing it.
 */
suspend fun GameCenterViewModel.fetchTags() =
    repository.fetchTags()
