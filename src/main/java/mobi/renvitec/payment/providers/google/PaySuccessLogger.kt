/*
 * Callback taking an optional purchase model: a null model does nothing, while a model triggers an
 * immediately sent PaySuccessClient event built from the purchase and model, followed by posting
 * the order to the server inside a main-thread suspend block.
 */
package mobi.renvitec.payment.providers.google

import com.android.billingclient.api.Purchase
import handler.WorkerHelper
import mobi.renvitec.common.event.EventLogger
import app.purchase.PurchaseModel

class PaySuccessLogger(
    private val purchase: Purchase,
    private val handler: GoogleBillingClientProvider.PurchaseStateHandler
) : (PurchaseModel?) -> Unit {
    override fun invoke(model: PurchaseModel?) {
        model?.let {
            EventLogger.EventBuilder("PaySuccessClient").run {
                // Only the first product id is logged, and firstOrNull gives null when the
                // purchase lists none.
                put("product_id", purchase.products.firstOrNull())
                put("order_id", purchase.orderId)
                put("state", purchase.purchaseState)
                put("price", it.price)
                put("currency", it.currency)
                // The event is marked silent when the handler is not reporting results.
                if (!handler.reportResults) {
                    put("silent", true)
                }
                sendImmediately = true
                send()
            }
            WorkerHelper.mainSuspend {
                SendOrderCoroutine.sendOrderToServer(purchase, it, handler, handler.provider)
            }
        }
    }
}
