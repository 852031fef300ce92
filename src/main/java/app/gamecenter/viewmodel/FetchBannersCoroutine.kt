/*
 * Suspends on the repository's banner request and returns its result unchanged.
 */
package app.gamecenter.viewmodel

suspend fun GameCenterViewModel.fetchBanners() =
    repository.fetchBanners()
