/*
 * Holds the premium subscription screen's state: products, subscriptionInfo and
 * subscriptionStatus, alongside the loading and errorCode it inherits. loadProducts requests the
 * subscription product list, and its callback launches handleLoadProductsResult, which either
 * reports an error or passes the list to handleProductsResult for pricing.
 * formatPremiumDescription works apart from that flow and reads only the JSON stored in
 * subscriptionInfo, so it returns null until that is set.
 */
package app.animation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core2.UserManager
import app.core2.UserResponse
import app.util2.ApiRequests
import app.util2.DateUtils2
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.launch
import recharge.ExtendedProductResponse

class PremiumPayViewModel : BasePayViewModel() {

    val products: MutableLiveData<List<ExtendedProductResponse.ExtendedProduct>> = MutableLiveData()

    val subscriptionInfo = MutableLiveData<JSONObject?>()
    val subscriptionStatus: MutableLiveData<UserResponse> = MutableLiveData()

    init {
        // Unused live data, kept as allocated
        MutableLiveData<Any>()
    }

    override fun loadProducts() {
        // The callback ignores its last two arguments and moves the work into viewModelScope
        // because handleLoadProductsResult is a suspend function.
        ApiRequests.getJson(
            "/api/payment/subscriptionProducts",
            null,
            { result: ExtendedProductResponse?, _, _ ->
                viewModelScope.launch {
                    handleLoadProductsResult(result)
                }
            },
            ExtendedProductResponse::class.java
        )
    }

    /**
     * Builds numbered benefit text from keys premium_des1 to premium_des5, which are read in that
     * order.
     */
    fun formatPremiumDescription(typeDiscount: Boolean): String? {
        val subscriptionInfo = subscriptionInfo.value
        subscriptionInfo ?: return null
        val premiumDesList = buildList<String?> {
            val range = 1..5
            for (i in range) {
                add("premium_des$i")
            }
        }.map {
            subscriptionInfo.getString(it)
        }.toMutableList()
        // With typeDiscount, premium_des6 is used as a format string filled with the current
        // user's subscription expiry, or empty when no user is set. It is inserted at index 4, so
        // it becomes item 5 and the old fifth entry becomes item 6.
        if (typeDiscount) {
            subscriptionInfo.getString("premium_des6").let {
                val userData = UserManager.currentUser
                val expireTime = if (userData == null) "" else DateUtils2.formatTimestamp(userData.data.subscriptionExpiryTime)
                String.format(it, expireTime)
            }?.let {
                premiumDesList.add(4, it)
            }
        }
        // Entries a, b and c give "1. a", "2. b" and "3. c", separated by blank lines.
        return premiumDesList.mapIndexed { index, s ->
            return@mapIndexed "${index + 1}. $s"
        }.joinToString("\n\n")
    }

    /**
     * A null, empty or unsuccessful response stops loading and sets errorCode to the response's
     * code, or to 0 when there is no response.
     */
    suspend fun handleLoadProductsResult(result: ExtendedProductResponse?) {
        val productList = result?.data
        if (productList == null || productList.isEmpty() || !ApiRequests.isSuccessResponse(result)) {
            loading.value = false
            val code = result?.errorCode ?: 0
            errorCode.value = code
            return
        }

        // Pricing runs in a new coroutine, so this returns before products are published.
        viewModelScope.launch {
            handleProductsResult(this@PremiumPayViewModel, productList)
        }
    }
}
