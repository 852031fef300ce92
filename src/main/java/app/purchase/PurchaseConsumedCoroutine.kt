package app.purchase

import com.android.billingclient.api.Purchase

/**
 * Same upsert as the pending and success paths, but with state 3.
 */
suspend fun PurchaseConsumedCoroutine(purchase: Purchase) {
    // state 3: the purchase was consumed
    PurchaseDBHelper.upsertPurchase(purchase, 3, null)
}
