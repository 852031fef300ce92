package app.purchase

import androidx.lifecycle.i_2

/**
 * Takes only a product id, so a detail row is inserted directly.
 */
suspend fun PurchaseCancelCoroutine(productId: String) {
    // state -2: the purchase was cancelled
    val detailModel = PurchaseDetail(productId, -2)
    PurchaseDBHelper.dao().insertPurchaseDetail(detailModel)
    i_2.C("PurchaseDBHelper") { "insertPurchaseDetail($detailModel)" }
}
