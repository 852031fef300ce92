package app.purchase

import ads2.PurchaseExtra
import app.diagnostics2.DebugLog

suspend fun PurchaseFailedCoroutine(
    productId: String,
    result: PurchaseExtra,
    ) {
    // state -1: the purchase failed
    val model = PurchaseDetail(productId, -1).apply {
        // Copies mode and message so the row keeps why the purchase failed.
        mode = result.mode
        message = result.message
    }
    PurchaseDBHelper.dao().insertPurchaseDetail(model)
    DebugLog.d("PurchaseDBHelper") { "insertPurchaseDetail($model)" }
}
