/*
 * Records a failed purchase as a new detail row carrying the billing response code and debug
 * message from the result, then debug-logs it.
 */
package app.purchase

import com.android.billingclient.api.BillingResult
import app.diagnostics2.DebugLog

suspend fun PurchaseFailedCoroutine(
    productId: String?,
    result: BillingResult,
    ) {
    // state -1: the purchase failed
    val model = PurchaseDetail(productId, -1).apply {
        mode = result.responseCode
        message = result.debugMessage
    }
    PurchaseDBHelper.detailDao.insert(model)
    DebugLog.d("PurchaseDBHelper") { "insertPurchaseDetail($model)" }
}
