package app.purchase

import com.android.billingclient.api.Purchase
import handler.WorkerHelper

suspend fun PurchaseSuccessCoroutine(purchase: Purchase, cb: (PurchaseModel) -> Unit) {
    // state 2: the purchase succeeded; the callback runs on the main thread
    // A rejected update (null) posts no callback.
    val model = PurchaseDBHelper.upsertPurchase(purchase, 2, null) ?: return
    // The callback is posted only after the upsert has returned its model.
    WorkerHelper.runOnMainThread { cb(model) }
}
