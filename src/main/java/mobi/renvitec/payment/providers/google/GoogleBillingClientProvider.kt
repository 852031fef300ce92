/*
 * Wraps Google Play Billing behind BillingRepository: it connects on demand, queries product
 * details, launches purchase flows, and turns purchase updates into stored purchase state,
 * analytics events and per-product result callbacks. Connection is shared: ensureConnected queues
 * continuations in pendingActions and starts one connection, and onConnectResult later resumes
 * them all on the main thread. purchase records pendingProductId and productListIds before
 * launching the flow. BillingUpdateListener reads pendingProductId for cancels and errors and
 * clears it after each update. createModel reads productListIds. tryHandleUncompletedPurchase
 * re-queries owned purchases and passes them to silent handlers so that unfinished ones can be
 * completed.
 */
package mobi.renvitec.payment.providers.google

import app.log.logd
import app.core2.UserManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import billing.PurchaseParams
import billing.PurchaseResult
import billing.QuerySkuResult
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import billing.BillingRepository
import handler.WorkerHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import app.nav.Router
import app.billing.BillingSetupListener
import app.billing.ProductDetailsFetcher
import app.billing.PurchaseRecord
import app.purchase.PurchaseCancelCoroutine
import app.purchase.PurchaseConsumeErrorCoroutine
import app.purchase.PurchaseConsumedCoroutine
import app.purchase.PurchaseDBHelper
import app.purchase.PurchaseFailedCoroutine
import app.purchase.PurchaseModel
import app.purchase.PurchasePendingCoroutine
import app.purchase.PurchaseSuccessCoroutine
import app.purchase.StartPurchaseCoroutine
import app.util2.ActivityTracker
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.SafeExecutor

/**
 * The constructor is private, so the only instance comes from the companion's instance, and
 * creating it also installs it as the default PurchaseModelFactory.
 */
class GoogleBillingClientProvider private constructor() : BillingRepository, PurchaseModelFactory {
    internal val logTag = "GoogleBillingClientProvider"
    private val application by lazy {
        AppHelper.getApplication()
    }
    /**
     * Built on first use. Its listener is BillingUpdateListener(true), so updates from launched
     * flows notify callbacks and report events that are not marked silent.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(application)
            .setListener(BillingUpdateListener(true))
            .enablePendingPurchases()
            .build()
    }
    /**
     * Written only by onConnectResult and init. ensureConnected resumes at once only when this
     * flag and billingClient.isReady are both true.
     */
    private var connected: Boolean = false
    /**
     * compareAndSet on this flag lets only the first waiting caller start a connection.
     * onConnectResult resets it so a later ensureConnected can try again.
     */
    private val connecting = AtomicBoolean(false)
    /**
     * Resume actions queued by ensureConnected while a connection is in progress. onConnectResult
     * runs them all and then clears the list.
     */
    private val pendingActions = ArrayList<() -> Unit>()
    /**
     * Product details keyed by product id. purchase launches a flow only for ids found here, and
     * createModel attaches the matching entry. This class never writes to it, but querySkus passes
     * the provider to ProductDetailsFetcher.
     */
    val productDetailsCache = mutableMapOf<String, ProductDetails>()
    /**
     * Set by purchase before the flow starts. The cancel and error branches use it because they
     * may receive no purchase list.
     */
    private var pendingProductId: String? = null

    /**
     * In-memory map from product id to the orderId given in PurchaseParams. createModel copies the
     * entry into purchaseExtra.
     */
    private val productListIds: MutableMap<String, String> = mutableMapOf()

    private val firstQueryKey = "spKeyFirstQueryForUncompletedPurchase"
    /**
     * Read once, on first access. The later putBoolean in tryHandleUncompletedPurchase does not
     * change this cached value, only what a new process will read.
     */
    private val firstQueryDone by lazy {
        PrefsUtil.getBoolean(firstQueryKey)
    }


    /**
     * 处理消耗/确认的结果并通知购买结果
     * @param reportResults 是否通知购买回调并上报结果事件
     */
    inner class PurchaseStateHandler(val reportResults: Boolean) {
        /** The billing provider this handler reports to. */
        val provider: GoogleBillingClientProvider
            get() = this@GoogleBillingClientProvider

        /**
         * The config value defaults to 1, so the flag is true unless the config sets the key to 0.
         */
        val notCheckOrderId = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "pay.not_check_order_id", 1) != 0

        /**
         * Success persists the consumed state, reports a "purchase" event and notifies state 3.
         * Failure persists the error, reports PayConsumeFailed and notifies state -3. A purchase
         * with no product id stops after the database step on either path.
         */
        fun onConsumeResult(billingResult: BillingResult, purchase: Purchase, model: PurchaseModel) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                PurchaseDBHelper.runOnWorker {
                    PurchaseConsumedCoroutine(purchase)
                }
                val productId = purchase.products.firstOrNull() ?: return
                //上报支付成功
                val eventBundle = Bundle().apply {
                    putDouble("revenue", model.price)
                    putString("currency", model.currency)
                    putString("product_id", productId)
                    putString("order_id", purchase.orderId)
                    putBoolean("inapp", model.isPaid)
                    putInt("state", purchase.purchaseState)
                    // Handlers created with reportResults false belong to background recovery, so
                    // their events are tagged silent.
                    if (!reportResults) {
                        putBoolean("silent", true)
                    }
                }
                EventReporter.Event("purchase").apply {
                    broadcast = true
                }.report(eventBundle)
                // State 3 counts as success in notifyPurchaseResult, because its state is at least
                // 2.
                notifyPurchaseResult(
                    productId,
                    PurchaseResult(3)
                        .also {
                            it.extraInfo = model.extra
                            it.receiptOrderId = purchase.orderId
                        }
                )
            } else {
                PurchaseDBHelper.runOnWorker {
                    PurchaseConsumeErrorCoroutine(purchase, billingResult)
                }
                val productId = purchase.products.firstOrNull() ?: return
                EventReporter.Event("PayConsumeFailed").apply {
                    put("product_id", productId)
                    put("order_id", purchase.orderId)
                    put("state", purchase.purchaseState)
                    broadcast = true
                }.report()
                notifyPurchaseResult(
                    productId,
                    PurchaseResult(-3)
                )
            }
        }

        /**
         * Paid models are consumed and the rest are acknowledged. Both callbacks go to
         * onConsumeResult, so either outcome is stored and reported the same way.
         */
        fun consumeOrAcknowledge(
            purchase: Purchase,
            model: PurchaseModel,
        ) {
            when (model.isPaid) {
                true -> {
                    val params = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.consumeAsync(params) { billingResult, _ ->
                        onConsumeResult(billingResult, purchase, model)
                    }
                }

                false -> {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(params) { billingResult ->
                        onConsumeResult(billingResult, purchase, model)
                    }
                }
            }
        }

        /**
         * Silent handlers return here, so neither the callback nor the PurchaseResult event fires.
         * The callback runs on the main thread, and receiptToken is overwritten with the product
         * id first. is_success is true for state 3 but false for 1 (pending), -1, -2 and -3.
         */
        fun notifyPurchaseResult(pid: String, result: PurchaseResult) {
            if (!reportResults) {
                return
            }
            logTag.logd { "notifyPurchaseResult($pid, $result)" }
            WorkerHelper.runOnMainThread {
                result.receiptToken = pid
                PurchaseListenerManager.listeners[pid]?.invoke(result)
            }
            EventReporter.Event("PurchaseResult").apply {
                put("page_name", ActivityTracker.getInstance().currentPageName)
                put("product_id", pid)
                put("state", result.state)
                put("is_success", result.state >= 2)
                put("vendor", "google")
                if (!result.msg.isNullOrEmpty()) {
                    put("error_message", result.msg)
                }
                broadcast = true
            }.report()
        }

        /**
         * retries is reused as the error code, so with the default of 0 reportError omits
         * error_code.
         */
        fun reportPayFailed(pid: String, msg: String? = null, retries: Int = 0) {
            reportError("PayFailedClient", retries, msg)
            notifyPurchaseResult(pid, PurchaseResult(-1, msg).also {
                it.retries = retries
            })
        }
    }

    /**
     * 渠道监听器
     * @param reportResults 是否通知购买回调并上报结果事件
     */
    inner class BillingUpdateListener(reportResults: Boolean) :
        PurchasesUpdatedListener {

        /**
         * One handler serves every update this listener receives, so they all share its
         * reportResults setting.
         */
        private val handler = PurchaseStateHandler(reportResults)

        override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
            logTag.logd { "$billingResult, $list" }
            // Every branch finishes by clearing pendingProductId below.
            when (billingResult.responseCode) {
                // 购买成功
                BillingClient.BillingResponseCode.OK -> {
                    if (list != null) {
                        for (purchase in list) {
                            when (purchase.purchaseState) {
                                // 已付款（待发货）
                                Purchase.PurchaseState.PURCHASED -> {
                                    // Purchased items are handed to the success coroutine with a
                                    // PaySuccessLogger built around this handler, which holds the
                                    // consume or acknowledge step.
                                    PurchaseDBHelper.runOnWorker {
                                        PurchaseSuccessCoroutine(purchase, PaySuccessLogger(purchase, handler))
                                    }
                                }
                                // 待付款
                                Purchase.PurchaseState.PENDING -> {
                                    PurchaseDBHelper.runOnWorker {
                                        PurchasePendingCoroutine(
                                            purchase)
                                    }
                                    // When the purchase has no product id, continue skips the
                                    // event and the callback, but the pending state has already
                                    // been stored.
                                    val productId = purchase.products.firstOrNull() ?: continue
                                    EventReporter.Event("PayPending").apply {
                                        put("product_id", purchase.products.firstOrNull())
                                        put("state", purchase.purchaseState)
                                        broadcast = true
                                    }.report()
                                    handler.notifyPurchaseResult(
                                        productId,
                                        PurchaseResult(1)
                                    )
                                }
                                // 未知状态
                                else -> {
                                    // Any state other than PURCHASED or PENDING is only reported,
                                    // and no callback fires.
                                    reportError("PayUnspecifiedState", 0, null)
                                }
                            }
                        }
                    }
                }

                // 用户取消
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // pendingProductId can be null here, and the coroutine gets that null. The
                    // callback with state -2 fires only when an id is known.
                    PurchaseDBHelper.runOnWorker {
                        PurchaseCancelCoroutine(pendingProductId)
                    }
                    pendingProductId?.let { handler.notifyPurchaseResult(it, PurchaseResult(-2)) }
                }

                // 其它错误
                else -> {
                    when {
                        // With no purchases, the failure is tied to pendingProductId. The response
                        // code goes both into error_code and into the result's retries field, so
                        // code 6 gives error_code 6 and retries 6.
                        list.isNullOrEmpty() -> {
                            reportError(
                                "PayFailedClient",
                                billingResult.responseCode,
                                billingResult.debugMessage
                            )
                            pendingProductId?.let {
                                PurchaseDBHelper.runOnWorker {
                                    PurchaseFailedCoroutine(it, billingResult)
                                }
                                handler.notifyPurchaseResult(
                                    it,
                                    PurchaseResult(-1, billingResult.debugMessage).also { result ->
                                        result.retries = billingResult.responseCode
                                    }
                                )
                            }
                        }
                        else -> {
                            // Each purchase in the list is stored as failed and reported, but the
                            // callback fires only once, for the first purchase's product id.
                            list.forEach { purchase ->
                                val productId = purchase.products.firstOrNull()
                                PurchaseDBHelper.runOnWorker {
                                    PurchaseFailedCoroutine(
                                        productId,
                                        billingResult)
                                }
                                EventReporter.Event("PayFailedClient").apply {
                                    put("product_id", productId)
                                    put("order_id", purchase.orderId)
                                    put("state", purchase.purchaseState)
                                    if (!handler.reportResults) put("silent", true)
                                    broadcast = true
                                }.report()
                            }
                            val productId = list.firstOrNull()?.let {
                                it.products.firstOrNull()
                            }
                            if (productId != null) {
                                handler.notifyPurchaseResult(
                                    productId,
                                    PurchaseResult(-1, billingResult.debugMessage).also {
                                        it.retries = billingResult.responseCode
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // Cleared after every update, OK included, so a later update that arrives without a
            // new purchase call has no product id for cancel or error reporting.
            pendingProductId = null

        }
    }

    /**
     * When Google Play services are unavailable, connected stays false.
     */
    init {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                application
            ) != ConnectionResult.SUCCESS
        ) {
            connected = false
        }
    }

    /**
     * Callers check this after ensureConnected, because ensureConnected also resumes when the
     * connection failed.
     */
    fun isBillingReady(): Boolean {
        return billingClient.isReady
    }

    /**
     * details come from productDetailsCache when it holds the first product id, and stay null
     * otherwise.
     */
    override fun createModel(purchase: Purchase): PurchaseRecord {
        val record = PurchaseRecord(purchase)
        record.details = purchase.products.firstOrNull()?.let {
            productDetailsCache[it]
        }
        //小于旧版本兼容处理
        purchase.products.firstOrNull()?.let {
            // Falls back to a value stored in prefs under the product id itself. That value is
            // removed and reported as soon as it is read, so the fallback can return it only once.
            val listId = productListIds[it] ?: run {
                val sharedValue = PrefsUtil.getString(it)
                if (!sharedValue.isNullOrEmpty()) {
                    PrefsUtil.remove(it)
                    EventReporter.Event("OldVersionProductListId").apply {
                        put("product_id", it)
                        put("order_id", purchase.orderId)
                        put("message", sharedValue)
                        broadcast = true
                    }.report()
                    sharedValue
                } else {
                    null
                }
            }
            record.purchaseExtra = listId
            // Matches by substring, so "pack_coins_100" gives true and "vip_month" gives false.
            // Ids beginning with "android.test." also give true.
            record.isActive = it.contains("coins") || it.contains("beans") || it.contains("in_app") ||
                it.startsWith("android.test.")
        }

        return record
    }

    /**
     * Returns code 404 when billing is not ready. Otherwise it suspends until
     * ProductDetailsFetcher resumes the continuation, with every sku using the same product type.
     */
    override suspend fun querySkus(skuList: List<String>, isInApp: Boolean): QuerySkuResult {
        ensureConnected()
        if (!isBillingReady()) {
            return QuerySkuResult(null, 404)
        }
        return suspendCancellableCoroutine { continuation ->
            val products = skuList.map { skuId ->
                val productType = if (isInApp) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuId)
                    .setProductType(productType)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build()
            billingClient.queryProductDetailsAsync(
                params,
                ProductDetailsFetcher(skuList, continuation, this)
            )
        }
    }

    /**
     * When billing is not ready, the callback gets -1 "not support". A user id of 0 or less opens
     * sign-in with no callback. When the product is not in productDetailsCache, only
     * pendingProductId is set and nothing is launched.
     */
    override suspend fun purchase(params: PurchaseParams) {
        ensureConnected()
        if (!isBillingReady()) {
            params.resultCallback?.invoke(PurchaseResult(-1, "not support"))
            return
        }
        val userId = UserManager.getUserId()
        if (userId <= 0) {
            Router.openSignInPage(AppHelper.getContext())
            return
        }
        val productId = params.skuId
        pendingProductId = productId
        // 如果有缓存，直接向google播放请求购买
        productDetailsCache[productId]?.let { productDetails ->
            val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
            //ProductDetails.SubscriptionOfferDetails 包含特定优惠的详细信息。
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let {
                productParamsBuilder.setOfferToken(it.offerToken)
            }
            val productDetailsParamsList = listOf(productParamsBuilder.build())
            var accountId = userId.toString()
            val original = params.token
            // For in-app products, the profile id is JSON. It holds product_list_id and language
            // only when orderId is present, and original only when token is present, so it can be
            // "{}". For subscriptions, the profile id is null and a non-empty token replaces the
            // user id as the account id.
            val profileId = if (params.isInApp) {
                JSONObject().apply {
                    if (!params.orderId.isNullOrEmpty()) {
                        put("product_list_id", params.orderId)
                        put("language", LanguageManager.getLanguage())
                    }
                    if (!original.isNullOrEmpty()) {
                        put("original", params.token)
                    }
                }.toJSONString()
            } else {
                if (!original.isNullOrEmpty()) {
                    accountId = original
                } else {
                    EventReporter.Event("SubsWithoutProfileId").apply {
                        put("product_id", params.skuId)
                        broadcast = true
                    }.report()
                }
                null
            }
            // 标记用来的购买的商品
            PurchaseDBHelper.runOnWorker {
                StartPurchaseCoroutine(productId)
            }
            // 等待购买结果并监听生命周期
            params.resultCallback?.let {
                // Registers one listener per sku, replacing any earlier one for the same sku.
                PurchaseListenerManager.onPurchase(params, it)
            }
            // 向后端上报要购买的 sku
            ApiRequests.request(
                "POST",
                "/api/payment/googlePlayWillingToBuy",
                null,
                hashMapOf("product_id" to productId),
                null,
                app.callbacks3.BaseResponse::class.java
            )
            // Keeps productListIds in step with this purchase, so an id left from an earlier
            // attempt is not attached by createModel.
            if (params.orderId.isNullOrEmpty()) {
                productListIds.remove(productId)
            } else {
                productListIds[productId] = params.orderId!!
            }
            // The immediate BillingResult is ignored. The outcome arrives through
            // BillingUpdateListener.onPurchasesUpdated.
            billingClient.launchBillingFlow(
                params.activity,
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(accountId)
                    .apply { profileId?.let { setObfuscatedProfileId(it) } }
                    .build()
            )
        }
    }

    /**
     * Suspends until a connection attempt finishes, or returns at once when already connected. It
     * resumes whether or not the attempt succeeded, through SafeExecutor.
     */
    suspend fun ensureConnected() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val resumeAction: () -> Unit = {
                SafeExecutor.getInstance().execute("Continuation.safeResume") {
                    continuation.resume(Unit)
                }
            }
            if (connected && billingClient.isReady) {
                resumeAction()
            } else {
                pendingActions.add(resumeAction)
                // Only the caller that flips the flag starts a connection. Later callers just wait
                // in pendingActions.
                if (connecting.compareAndSet(false, true)) {
                    billingClient.startConnection(
                        BillingSetupListener(this@GoogleBillingClientProvider)
                    )
                }
            }
        }
    }


    /**
     * Records the outcome and clears connecting so a later call can retry. It then resumes every
     * queued waiter on the main thread, whether the connection succeeded or not.
     */
    fun onConnectResult(success: Boolean) {
        logTag.logd { "onConnectResult($success)" }

        this.connected = success
        this.connecting.set(false)

        WorkerHelper.runOnMainThread {
            for (action in pendingActions) {
                action.invoke()
            }

            // Cleared inside the same main-thread block, after every queued action has run.
            pendingActions.clear()
        }
    }

    /**
     * The response code is ignored. Only PURCHASED items go forward, through a silent handler, so
     * no callbacks fire and their events carry the silent tag.
     */
    fun queryPurchases(productType: String) {
        // 查询购买的内容
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()
        billingClient.queryPurchasesAsync(queryPurchaseParams) { _, purchases ->
            logTag.logd {
                "queryPurchases($productType) -> \n" + purchases.joinToString("\n") { it.toString() } + '\n'
            }
            val handler = PurchaseStateHandler(false)
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                PurchaseDBHelper.runOnWorker {
                    PurchaseSuccessCoroutine(purchase, PaySuccessLogger(purchase, handler))
                }
            }
        }
    }

    companion object {
        val instance by lazy {
            GoogleBillingClientProvider().also {
                // Creating the singleton also registers it as the PurchaseModelFactory, so the
                // factory is set only once something reads instance.
                PurchaseModelFactory.DefaultFactoryHolder.factory = it
            }
        }
    }

    /**
     * Maps each sku to the callback of its latest purchase attempt. notifyPurchaseResult looks
     * results up here.
     */
    object PurchaseListenerManager {
        val listeners = mutableMapOf<String, (PurchaseResult) -> Unit>()

        fun onPurchase(params: PurchaseParams, listener: (PurchaseResult) -> Unit) {
            listeners[params.skuId] = listener
            params.activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // The identity check keeps a newer listener for the same sku, registered from
                    // another activity, from being removed when an older activity is destroyed.
                    if (event == Lifecycle.Event.ON_DESTROY && listeners[params.skuId] === listener) {
                        listeners.remove(params.skuId)
                    }
                }
            })
        }
    }

    /**
     * An error code of 0 and an empty message are left out of the event.
     */
    fun reportError(name: String, error: Int, message: String?) {
        EventReporter.Event(name).apply {
            if (error != 0) {
                put("error_code", error)
            }
            if (!message.isNullOrEmpty()) {
                put("error_message", message)
            }
            broadcast = true
        }.report()
    }

    /**
     * Runs on a worker. It loads stored orders found by ids 1 and 2, expires old ones, then
     * queries owned purchases of both types so that unfinished ones can be processed.
     */
    fun tryHandleUncompletedPurchase(force: Boolean) {
        logTag.logd { "tryHandleUncompletedPurchase($force)" }
        WorkerHelper.postSuspend {
            // 获取等待任务中的购买
            val persistentOrders = PurchaseDBHelper.purchaseDao
                .findByIds(listOf(1, 2))
                .toMutableList()
            // 如果等待任务配置了超时过期删除
            if (PurchaseDBHelper.expireDays > 0) {
                val now = System.currentTimeMillis()
                val it = persistentOrders.iterator()
                while (it.hasNext()) {
                    val item: PurchaseModel = it.next()
                    // With expireDays 3, the limit is 259,200,000 ms. Older records get state -4
                    // and an expiry time, are saved, and leave the list.
                    if (now - item.purchaseTime > PurchaseDBHelper.expireDays * 86400000L) {
                        item.state = -4
                        item.expireTime = now
                        PurchaseDBHelper.purchaseDao.save(item)
                        PurchaseDBHelper.saveDetail(item, null)
                        it.remove()
                    }
                }
            }
            // Stops when nothing is waiting, the call is not forced, and the first query has
            // already been done.
            if (persistentOrders.isEmpty() && !force && firstQueryDone) {
                return@postSuspend
            }

            logTag.logd {
                "tryHandleUncompletedPurchase($force) -> waitingList($persistentOrders)"
            }

            ensureConnected()

            if (!isBillingReady()) {
                return@postSuspend
            }
            // Both queries start without waiting for results, which arrive in queryPurchases'
            // callbacks.
            queryPurchases(productType = BillingClient.ProductType.INAPP)
            queryPurchases(productType = BillingClient.ProductType.SUBS)
            // On the first run, the flag is stored only after a 10-second delay that follows the
            // queries.
            if (!firstQueryDone) {
                delay(10_000)
                PrefsUtil.putBoolean(firstQueryKey, true)
            }

        }

    }
}
