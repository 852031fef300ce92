package app.purchase

import com.android.billingclient.api.Purchase
import handler.WorkerHelper

suspend fun PurchaseSuccessCoroutine(purchase: Purchase, cb: (PurchaseModel) -> Unit) {
    // state 2: the purchase succeeded; the callback runs on the main thread
    val model = PurchaseDBHelper.upsertPurchase(purchase, 2, null)
    // The callback is posted only after the upsert has returned its model.
    WorkerHelper.runOnMainThread { cb(model) }
}
