/*
 * Starts billing for a subscription product. Params built from its productId get a
 * PurchaseResultObserver before they go to payRepository.
 */
package app.animation

import androidx.activity.ComponentActivity
import billing.PurchaseParams
import recharge.ExtendedProductResponse

suspend fun purchase(viewModel: PremiumPayViewModel, productItem: ExtendedProductResponse.ExtendedProduct, context: ComponentActivity) {
    val productId = productItem.productId
    val params = PurchaseParams(productId, false, context)

    params.resultCallback = PurchaseResultObserver(productItem, viewModel)

    viewModel.payRepository.purchase(params)
}
