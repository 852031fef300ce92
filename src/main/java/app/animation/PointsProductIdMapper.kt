/*
 * Maps a points-list purchase item to its productId for ProductListDebugMessage.
 */
package app.animation

import recharge.PurchaseResponse

object PointsProductIdMapper : (PurchaseResponse.PurchaseInfo.PurchaseItem) -> String {

    override fun invoke(item: PurchaseResponse.PurchaseInfo.PurchaseItem): String {
        return item.productId
    }
}
