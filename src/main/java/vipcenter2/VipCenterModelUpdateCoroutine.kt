/*
 * Publishes a pay item to the model LiveData, whose setValue requires the main thread.
 */
package vipcenter2

import subscription.PayItem

internal suspend fun VipCenterViewModel.vipCenterModelUpdateCoroutine(payItem: PayItem) {
    mutableModel.value = payItem
}
