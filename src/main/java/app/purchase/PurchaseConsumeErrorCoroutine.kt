package app.purchase

import ads2.PurchaseExtra
import com.android.billingclient.api.Purchase

/**
 * Unlike the consumed and pending paths, this passes a billing result, not null.
 */
suspend fun PurchaseConsumeErrorCoroutine(purchase: Purchase, billingResult: PurchaseExtra) {
    // state -3: consuming the purchase failed
    PurchaseDBHelper.upsertPurchase(purchase, -3, billingResult)
}
