/*
 * Drives the VIP subscription screen by loading a pay item into LiveData, looking up store details
 * for its product ids, and starting a purchase of its first product. loadVipData must run first,
 * because querySku and subVip return early while the model has no value. Outcomes reach observers
 * through the retryExhausted, skuUnavailable and purchaseResult LiveData. All work runs in
 * viewModelScope and is cancelled when the view model is cleared.
 */
package vipcenter2

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine.BaseViewModel
import app.core2.UserManager
import app.nav.Router
import app.util2.DeviceInfo2
import billing.BillingRepository
import billing.PurchaseParams
import billing.PurchaseResult
import app.util2.ApiRequests
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider
import subscription.PayItem
import vipcenter.VipCenterRepository

class VipCenterViewModel : BaseViewModel() {
    // set when the user is sent to sign in before subscribing
    @JvmField var pendingLogin = false

    /**
     * Evaluated once when the view model is created. The window is 3*24*60*60*1000 = 259,200,000
     * ms, so only devices first launched less than three days ago get retries.
     */
    private val isWithinThreeDays =
        System.currentTimeMillis() - DeviceInfo2.getFirstLaunchTime() < 3 * 24 * 60 * 60 * 1000L
    /**
     * Query budget for the three-day window. querySku decrements it before each attempt, so the
     * first query plus two retries run before exhaustion (3→2→1→0).
     */
    private var retryCount = 3
    val repository = VipCenterRepository(ApiRequests())
    val mutableModel = MutableLiveData<PayItem>()
    val model: LiveData<PayItem> = mutableModel
    private val mutableRetryExhausted = MutableLiveData<Boolean>()
    val retryExhausted: LiveData<Boolean> = mutableRetryExhausted
    private val mutableSkuUnavailable = MutableLiveData<Boolean>()
    val skuUnavailable: LiveData<Boolean> = mutableSkuUnavailable
    private val mutablePurchaseResult = MutableLiveData<PurchaseResult>()
    val purchaseResult: LiveData<PurchaseResult> = mutablePurchaseResult

    /**
     * Null until the model is loaded, or when the model has no detail.
     */
    val currentProductId: String?
        get() = model.value?.detail?.firstProductId


    private val billingManager: BillingRepository = GoogleBillingClientProvider.instance

    suspend fun handleQuerySkuFailed() {
        // Outside the window, the first failure reports exhaustion immediately.
        if (isWithinThreeDays && retryCount > 0) {
            // The retry re-reads the model; if the model has become null, querySku returns and
            // neither a retry nor exhaustion is posted.
            delay(500)
            querySku()
        } else {
            mutableRetryExhausted.value = true
        }
    }

    /** Loads the VIP page; the model gets a value on success and on failure alike. */
    fun loadVipData() {
        viewModelScope.launch {
            mutableModel.value = repository.fetchVipCenterModel()
        }
    }

    fun querySku() {
        val payItem = model.value ?: return
        val productIds = payItem.detail?.productIds ?: return
        if (isWithinThreeDays) retryCount--
        viewModelScope.launch {
            val skuDetails = billingManager.querySkus(productIds, false).details
            if (skuDetails.isNullOrEmpty()) {
                handleQuerySkuFailed()
            } else {
                // fallback when no store detail matches the first product
                payItem.productId = "-2"
                payItem.detail?.firstProductId?.takeIf { it.isNotEmpty() }?.let {
                    skuDetails[it]?.price?.takeIf { it.isNotEmpty() }?.let {
                        payItem.productId = it
                    }
                }
                mutableSkuUnavailable.value = true
            }
        }
    }

    fun subVip(ac: ComponentActivity) {
        // Reported before the checks below, so taps that end early are still counted.
        EventReporter.reportBundle("点击购买VIP", null)
        val payItem: PayItem = model.value ?: return
        val detail = payItem.detail ?: return
        val skuDetail = detail.firstProductId ?: return
        // Signed-out users are only sent to sign-in; no purchase starts, and pendingLogin records
        // why.
        if (!UserManager.isLoggedIn()) {
            pendingLogin = true
            Router.openSignInPage(ac)
        } else {
            pendingLogin = false
            val extraData = detail.extraData
            viewModelScope.launch {
                val purchaseParams = PurchaseParams(skuDetail, false, ac)
                    .apply {
                        this.token = extraData
                        resultCallback = {
                            if (it.receiptToken == skuDetail) {
                                mutablePurchaseResult.postValue(it)
                            }
                        }
                    }
                billingManager.purchase(
                    purchaseParams
                )
            }
        }
    }
}
