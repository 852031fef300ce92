/*
 * Starts billing for a video VIP purchase item. Params built from its productId get a
 * VideoVipPurchaseResultObserver, then go to the view model's payRepository.
 */
package app.animation

import androidx.activity.ComponentActivity
import billing.PurchaseParams
import recharge.PurchaseResponse

suspend fun purchase(
    viewModel: AnimationPurchaseViewModel,
    productItem: PurchaseResponse.PurchaseInfo.PurchaseItem,
    context: ComponentActivity,
) {
    val productId = productItem.productId
    val params = PurchaseParams(productId, false, context)

    params.resultCallback = VideoVipPurchaseResultObserver(productItem, viewModel)

    viewModel.payRepository.purchase(params)
}
