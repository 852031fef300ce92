/*
 * Posts a billing result to the view model's queryResult only when its receiptToken equals the
 * item's productId. postValue accepts calls from any thread.
 */
package app.animation

import billing.PurchaseResult
import recharge.PurchaseResponse

class VideoVipPurchaseResultObserver(

    private val productItem: PurchaseResponse.PurchaseInfo.PurchaseItem,
    private val viewModel: AnimationPurchaseViewModel,

) : (PurchaseResult) -> Unit {

    override fun invoke(result: PurchaseResult) {
        if (result.receiptToken == productItem.productId) {
            viewModel.queryResult.postValue(result)
        }
    }
}
