package app.purchase

import androidx.lifecycle.i_2

suspend fun StartPurchaseCoroutine(productId: String) {
    // No state is passed, so PurchaseDetail's default state applies.
    val detailModel = PurchaseDetail(productId)
    PurchaseDBHelper.dao().insertPurchaseDetail(detailModel)
    i_2.C("PurchaseDBHelper") { "insertPurchaseDetail($detailModel)" }
}
