/*
 * Suspends until the billing client is connected, then consumes or acknowledges the purchase only
 * when billing reports ready, and otherwise returns without doing anything.
 */
package mobi.renvitec.payment.providers.google

import com.android.billingclient.api.Purchase
import app.purchase.PurchaseModel

internal suspend fun consumePurchase(
    client: GoogleBillingClientProvider,
    handler: GoogleBillingClientProvider.PurchaseStateHandler,
    purchase: Purchase,
    model: PurchaseModel
) {
    client.ensureConnected()
    if (client.isBillingReady()) {
        handler.consumeOrAcknowledge(purchase, model)
    }
}
