/*
 * Maps a purchase to its order id, or an empty string when it has none.
 */
package mobi.renvitec.payment.providers.google

import com.android.billingclient.api.Purchase

object PurchaseTokenMapper : (Purchase) -> String {
    override fun invoke(purchase: Purchase): String {
        return purchase.orderId ?: ""
    }
}
