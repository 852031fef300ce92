/*
 * Drives a recharge screen. loadProducts fetches the product list, and the handler checks it,
 * prices it against the store, waits for the first-recharge state, then posts it to
 * productsLiveData. purchase starts a billing flow whose callback updates the cached
 * first-recharge flags and posts the result to queryResult.
 */
package app.animation

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.timing.StepTimer
import app.util2.ApiRequests
import app.util2.SuspendHttpClient.ContinuationCallback
import billing.PurchaseParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import recharge.CoinBalanceTip
import recharge.CouponResponse
import recharge.RechargeResponse
import kotlinx.coroutines.suspendCancellableCoroutine

class InAppPurchaseViewModel : BasePayViewModel() {
    val logTag = "InAppPurchaseViewModel"
    /**
     * Holds the latest reply; its data is replaced by the priced subset before it is posted.
     */
    var productsResult: RechargeResponse? = null
    val productsLiveData = MutableLiveData<RechargeResponse>()
    val productsData: LiveData<RechargeResponse> = productsLiveData
    val firstRechargeLiveData = MutableLiveData<CouponResponse>()
    val lotteryLiveData = MutableLiveData<CoinBalanceTip>()
    /**
     * Once non-null, ensureFirstRechargeStateWithTimeout returns at once without fetching again.
     */
    var firstRecharge: CouponResponse? = null

    override fun loadProducts() {
        loading.setValue(true)
        ApiRequests.getJson(
            "/api/payment/productsList", null,
            { result, _, _ -> viewModelScope.launch { handleProductsResultModel(result) } },
            RechargeResponse::class.java
        )
    }

    /**
     * Loads the first-recharge state once, giving up after 2 seconds.
     */
    suspend fun ensureFirstRechargeStateWithTimeout() {
        if (firstRecharge != null) return
        // The fetch runs in its own job so a second coroutine can cancel it. join waits for
        // completion or cancellation, so the caller resumes within about 2 seconds, with
        // firstRecharge still null on timeout.
        val job = viewModelScope.launch {
            val timer = StepTimer(logTag)
            timer.start()
            firstRecharge = suspendCancellableCoroutine { continuation ->
                ApiRequests.getJson(
                    "/api/activityCommon/firstRecharge", null,
                    ContinuationCallback(continuation, CouponResponse::class.java),
                    CouponResponse::class.java
                )
            }
            timer.recordStep("queryFirstRecharge")
            timer.stop()
        }
        viewModelScope.launch {
            delay(2000)

            // The watchdog always waits the full 2 seconds and cancels only a fetch that is still
            // running.
            if (job.isActive) {
                job.cancel()
            }
        }

        job.join()
    }

    fun purchase(activity: ComponentActivity, productItem: RechargeResponse.ProductItem) {
        viewModelScope.launch {
            val purchaseParams = PurchaseParams(productItem.productId, true, activity).also {
                it.orderId = productItem.productListId.toString()
                it.resultCallback = { result ->
                    if (result.receiptToken == productItem.productId) {
                        // The order matters: isFirstRecharge is taken from the old isRecharge
                        // before that flag is set. For example, isRecharge false gives
                        // isFirstRecharge true.
                        if (result.state >= 2) {
                            firstRecharge?.data?.let {
                                it.isFirstRecharge = !it.isRecharge
                                it.isRecharge = true
                            }
                        }
                        // postValue can be called from any thread, unlike setValue.
                        queryResult.postValue(result)
                    }
                }
            }

            payRepository.purchase(purchaseParams)
        }
    }

    /** For Java callers: handles a products reply in this view model's scope. */
    fun launchProductsResult(result: RechargeResponse?) {
        viewModelScope.launch { handleProductsResultModel(result) }
    }

    private suspend fun handleProductsResultModel(result: RechargeResponse?) {
        productsResult = result
        val data = result?.data
        // A null reply, empty data or a failed reply stops loading and reports the reply's error
        // code, or 0 when there is no reply.
        if (result == null || data.isNullOrEmpty() || !ApiRequests.isSuccessResponse(result)) {
            errorCode.setValue(result?.errorCode ?: 0)
            loading.value = false
            return
        }
        viewModelScope.launch {
            val skuPriceResult = querySkuPrice(data, true)
            val filterProducts = skuPriceResult.first
            // When no product has a store price, the SKU query's error code is reported instead.
            if (filterProducts.isEmpty()) {
                errorCode.setValue(skuPriceResult.second)
                loading.value = false
                return@launch
            }
            // Products are published only after the first-recharge state is loaded or timed out,
            // so observers can read both together.
            ensureFirstRechargeStateWithTimeout()
            productsResult?.data = filterProducts
            productsLiveData.setValue(productsResult)
            loading.setValue(false)
        }
    }
}
