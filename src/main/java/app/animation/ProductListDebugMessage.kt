/*
 * Builds a two-line debug string listing the productIds of the subscription list and the points
 * list, each joined with commas through its mapper object.
 */
package app.animation

import recharge.PurchaseResponse

class ProductListDebugMessage(

    private val subList: List<PurchaseResponse.PurchaseInfo.PurchaseItem>,
    private val pointsList: List<PurchaseResponse.PurchaseInfo.PurchaseItem>,

    ) : () -> String {

    override fun invoke(): String {
        return buildString {
            appendLine("subList: ${subList.joinToString(",", transform = SubListProductIdMapper)}")
            appendLine("pointsList: ${pointsList.joinToString(",", transform = PointsProductIdMapper)}")
        }
    }
}
