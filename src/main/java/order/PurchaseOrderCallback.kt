package order

import app.purchase.PurchaseModel
import app.util2.ApiRequests
import com.android.billingclient.api.Purchase
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider
import recharge.CoinsDialogResponse

/**
 * Receives the server's answer to a Google purchase order. Only an order the server accepted is
 * consumed or acknowledged; any other answer, or none, is reported as a failed payment for
 * [productId] with the server's message.
 */
class PurchaseOrderCallback(
    private val handler: GoogleBillingClientProvider.PurchaseStateHandler,
    private val productId: String,
    private val model: PurchaseModel,
    private val purchase: Purchase,
) : ApiRequests.ResponseListener<CoinsDialogResponse> {
    override fun onResponse(t: CoinsDialogResponse?, i: Int, map: Map<String, List<String>>?) {
        if (ApiRequests.isSuccessResponse(t)) {
            handler.consumeOrAcknowledge(purchase, model)
        } else {
            handler.reportPayFailed(productId, t?.message)
        }
    }
}
