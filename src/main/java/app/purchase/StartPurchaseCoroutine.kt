/*
 * Inserts a detail row built from the product id alone, with no state argument, then debug-logs
 * it.
 */
package app.purchase

import app.diagnostics2.DebugLog

suspend fun StartPurchaseCoroutine(productId: String) {
    val detailModel = PurchaseDetail(productId)
    PurchaseDBHelper.detailDao.insert(detailModel)
    DebugLog.d("PurchaseDBHelper") { "insertPurchaseDetail($detailModel)" }
}
