/*
 * Posts a billing result to the view model's queryResult only when its receiptToken equals the
 * product's productId. postValue accepts calls from any thread.
 */
package app.animation

import billing.PurchaseResult
import recharge.ExtendedProductResponse

class PurchaseResultObserver(

    private val productItem: ExtendedProductResponse.ExtendedProduct,
    private val viewModel: PremiumPayViewModel,

    ) : (PurchaseResult) -> Unit {

    override fun invoke(result: PurchaseResult) {
        if (result.receiptToken == productItem.productId) {
            viewModel.queryResult.postValue(result)
        }
    }
}
