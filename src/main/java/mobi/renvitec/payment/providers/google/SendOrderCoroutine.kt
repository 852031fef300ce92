/*
 * Checks a completed purchase and posts it to the payment server, with the response handled by a
 * PurchaseOrderCallback. The checks run in order: product id, token, order id, then order id
 * prefix. Each failure except the first is reported to the handler with a reason before returning.
 */
package mobi.renvitec.payment.providers.google

import com.android.billingclient.api.Purchase
import order.PurchaseOrderCallback
import app.purchase.PurchaseModel
import recharge.CoinsDialogResponse
import app.util2.ApiRequests

internal object SendOrderCoroutine {
    fun sendOrderToServer(
        purchase: Purchase,
        model: PurchaseModel,
        handler: GoogleBillingClientProvider.PurchaseStateHandler,
        caller: GoogleBillingClientProvider
    ) {
        // The product id is the purchase's first product, falling back to the model's; if both are
        // null the method returns without reporting anything.
        val productId = purchase.products.firstOrNull() ?: model.productId ?: return
        val token = purchase.purchaseToken
        if (token.isEmpty()) {
            handler.reportPayFailed(productId, "empty token")
            return
        }
        val orderId = purchase.orderId ?: ""
        if (orderId.isEmpty()) {
            handler.reportPayFailed(productId, "empty orderId")
            return
        }
        // Unless notCheckOrderId is set, order ids must start with GPA, compared case-insensitively
        // (for example "gpa.1234" passes).
        if (!handler.notCheckOrderId) {
            val upperOid = orderId.uppercase()
            if (!upperOid.startsWith("GPA")) {
                handler.reportPayFailed(productId, "invalid orderId")
                return
            }
        }
        // Paid models go to googlePlayPurchase and all others to googlePlaySubscription.
        val api = "/api/payment/" + if (model.isPaid) {
            "googlePlayPurchase"
        } else {
            "googlePlaySubscription"
        }
        val postParams = mutableMapOf<String, String>()
        // product_list_id is sent only when extraInfo is non-null and non-empty.
        model.extraInfo?.takeIf { it.isNotEmpty() }?.let {
            postParams["product_list_id"] = it
        }
        // The purchase's original JSON and signature are always sent.
        postParams["data"] = purchase.originalJson
        postParams["signature"] = purchase.signature

        val tag = caller.logTag
        SendOrderLogLambda(api, postParams)

        ApiRequests.postWithParams(
            api, null, postParams, PurchaseOrderCallback(
                handler,
                productId,
                model,
                purchase
            ), CoinsDialogResponse::class.java
        )
    }

    private class SendOrderLogLambda(private val api: String, private val data: Map<String, String>) : Function0<String> {
        override fun invoke(): String  = "sendOrderToServer($api): $data"
    }
}
