/*
 * Upserts the purchase with the consume-failure state, passing along the billing result that
 * reported the failure.
 */
package app.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

suspend fun PurchaseConsumeErrorCoroutine(purchase: Purchase, billingResult: BillingResult) {
    // state -3: consuming the purchase failed
    PurchaseDBHelper.upsertPurchase(purchase, -3, billingResult)
}
