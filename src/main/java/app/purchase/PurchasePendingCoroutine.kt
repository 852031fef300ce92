package app.purchase

import com.android.billingclient.api.Purchase

/**
 * Like the success and consumed paths, this passes no billing result.
 */
suspend fun PurchasePendingCoroutine(purchase: Purchase) {
    // state 1: the purchase is pending
    PurchaseDBHelper.upsertPurchase(purchase, 1, null)
}
