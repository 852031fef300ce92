/*
 * Suspending shortcut that returns the repository's VIP center model.
 */
package vipcenter2

internal suspend fun VipCenterViewModel.fetchVipCenterModelCoroutine() = repository.fetchVipCenterModel()
