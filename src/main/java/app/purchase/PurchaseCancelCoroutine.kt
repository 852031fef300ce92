/*
 * Inserts a new detail row for the product, whose id may be null, then debug-logs the inserted
 * row.
 */
package app.purchase

import app.diagnostics2.DebugLog

suspend fun PurchaseCancelCoroutine(productId: String?) {
    // state -2: the purchase was cancelled
    val detailModel = PurchaseDetail(productId, -2)
    PurchaseDBHelper.detailDao.insert(detailModel)
    DebugLog.d("PurchaseDBHelper") { "insertPurchaseDetail($detailModel)" }
}
