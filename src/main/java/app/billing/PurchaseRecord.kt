package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails

/**
 * Every record starts active, with product id and details unset until assigned.
 */
class PurchaseRecord(purchase: Purchase) {
    /** Paid only once Google reports the purchase as PURCHASED; a pending one is not. */
    val isPaid = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    var isActive = true
    var productId: String? = null
    var details: ProductDetails? = null
    /** The product list id the purchase was started from, when one was kept. */
    var purchaseExtra: String? = null
}
