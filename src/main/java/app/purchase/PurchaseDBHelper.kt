/*
 * Stores Google Play purchases in a local database and logs each accepted write as a detail row.
 * upsertPurchase treats quantity as an ordered state. A lower state than the stored one is
 * reported and rejected, and an equal one returns the stored row. A higher or first state rebuilds
 * the row, saves it and then calls saveDetail. Neither method switches threads itself.
 */
package app.purchase

import app.diagnostics2.DebugLog
import app.error.ActionWorker
import app.util2.select
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.payment.providers.google.PurchaseModelFactory
import mobi.renvitec.payment.providers.google.dao.GooglePurchaseDB

object PurchaseDBHelper {

    private val worker = ActionWorker.obtain(
        ActionWorker.WorkerType.FileIO
    )

    val purchaseDao: PurchaseDao by lazy {
        GooglePurchaseDB.instanceLazy.value.orderDao
    }
    val detailDao: PurchaseDetailDao by lazy {
        GooglePurchaseDB.instanceLazy.value.purchaseDao
    }

    /**
     * Writes one PurchaseDetail row in which the model's quantity becomes its state; a
     * BillingResult, if given, supplies mode from its response code and message from its debug
     * message.
     */
    fun saveDetail(model: PurchaseModel, extra: BillingResult?) {
        val detail = PurchaseDetail(productId = model.productId, state = model.quantity)
        detail.purchaseToken = model.purchaseToken
        detail.orderId = model.orderId
        extra?.let {
            detail.mode = it.responseCode
            detail.message = it.debugMessage
        }
        detailDao.insert(detail)
        DebugLog.d("PurchaseDBHelper") { "insertPurchaseDetail($detail)" }

    }

    /**
     * Example: with stored quantity 2 and f = 1 it returns null; with stored 1 and f = 1 it
     * returns the stored row unchanged; with stored 1 and f = 2 it saves a new row.
     */
    fun upsertPurchase(purchase: Purchase, f: Int, extra: BillingResult?): PurchaseModel? {
        val get = purchaseDao.getByToken(purchase.purchaseToken)
        get?.let { ori ->
            if (ori.quantity > f) {
                // 之前的状态高，不应该允许新的写入,广播用于查询问题
                val builder = EventReporter.EventBuilder(
                    "PurchaseUpdateError"
                )
                builder.put("ori", ori.quantity)
                builder.put("new", f)
                builder.broadcast = true
                builder.build()
                return null
            } else if (ori.quantity == f) {
                // 状态相同，不需要往下进行处理了
                DebugLog.d("PurchaseDBHelper") { "same state: $ori" }
                return ori
            }
        }

        val model = PurchaseModelFactory.DefaultFactoryHolder.factory.createModel(purchase)
        val model1 = PurchaseModel(
            purchaseToken = purchase.purchaseToken,
            originalJson = purchase.originalJson,
            orderNo = purchase.signature,
            productId = purchase.products.firstOrNull()
        )
        model1.orderId = purchase.orderId
        // Keeps the first recorded purchase time across state changes.
        if (get != null) {
            model1.purchaseTime = get.purchaseTime
        }
        val currency = model1.currency
        // A new PurchaseModel starts with an empty currency, so price and currency come from the
        // one-time offer when product details exist; 1990000 micros gives 1.99.
        if (currency.isEmpty()) {
            val offerDetail: ProductDetails.OneTimePurchaseOfferDetails? = model.details?.oneTimePurchaseOfferDetails
            offerDetail?.let {
                model1.price = offerDetail.priceAmountMicros / 1000000.0
                model1.currency = offerDetail.priceCurrencyCode
            }
        }

        if (model1.extraInfo.isNullOrEmpty()) {
            model1.extraInfo = model.productId
        }
        // A new PurchaseModel has state 0, so select on the factory model's isPaid sets it to 1 or
        // 2.
        if (model1.state == 0) {
            model1.state = model.isPaid.select(1, 2)
        }
        model1.quantity = f
        purchaseDao.save(model1)
        DebugLog.d("PurchaseDBHelper") { "insertPurchase($model1)" }
        saveDetail(model1, extra)
        return model1

    }

    /**
     * Only this method uses the FileIO worker, which runs the suspend task through its launch.
     */
    fun runOnWorker(task: suspend () -> Unit) {
        worker.launch {
            task.invoke()
        }
    }

    /**
     * Read once from config key pay.purchase_expire, defaulting to 7.
     */
    val expireDays by lazy {
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "pay.purchase_expire", 7)
    }
}
