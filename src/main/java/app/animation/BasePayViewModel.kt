/*
 * Shares billing plumbing for purchase screens. The repository comes from the Google billing
 * client provider, and LiveData fields carry error codes, loading state and purchase results to
 * observers. Subclasses implement loadProducts and can price their items with querySkuPrice.
 */
package app.animation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingRepository
import billing.PurchaseResult
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider
import recharge.IdentityHolder

abstract class BasePayViewModel : ViewModel() {
    val payRepository: BillingRepository
    val errorCode = MutableLiveData<Int>()
    var loading = MutableLiveData<Boolean>()
    val queryResult = MutableLiveData<PurchaseResult>()
    val queryResultData: LiveData<PurchaseResult>

    init {
        val gatewayImpl = GoogleBillingClientProvider.instance
        payRepository = gatewayImpl
        queryResultData = queryResult
    }

    abstract fun loadProducts()

    /**
     * Sends every non-null id in one query, then keeps, in input order, only products whose detail
     * has a non-empty price, writing that price into each. For example, three products with one
     * unpriced give a two-item list plus the repository's error code.
     */
    suspend fun <T : IdentityHolder> querySkuPrice(
        products: List<T>,
        isInApp: Boolean
    ): Pair<List<T>, Int> {
        val skuIds = products.mapNotNull { it.id()?.let { it } }
        val purchaseSkuDetailsResult = payRepository.querySkus(skuIds, isInApp)
        val skuDetails = purchaseSkuDetailsResult.details
        val filterList = mutableListOf<T>()
        products.forEach {
            val skuDetail = skuDetails?.get(it.id())
            val price = skuDetail?.price
            if (!price.isNullOrEmpty()) {
                it.setPriceString(price)
                filterList.add(it)
            }
        }
        return Pair(filterList, purchaseSkuDetailsResult.errorCode)
    }
}
