/*
 * Maps a subscription-list purchase item to its productId for ProductListDebugMessage.
 */
package app.animation

import recharge.PurchaseResponse

object SubListProductIdMapper : (PurchaseResponse.PurchaseInfo.PurchaseItem) -> String {

    override fun invoke(item: PurchaseResponse.PurchaseInfo.PurchaseItem): String {
        return item.productId
    }
}
