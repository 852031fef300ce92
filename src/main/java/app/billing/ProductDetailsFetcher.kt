/*
 * Turns a product details query response into a QuerySkuResult and resumes the suspended caller
 * with it through SafeExecutor. A successful, non-empty response refreshes the provider's shared
 * productDetailsCache and labels every returned product. Any other response rebuilds labels from
 * that cache for the requested skuIds. Only when none of those ids are cached does the result
 * carry no labels and the response code instead.
 */
package app.billing

import app.util2.SafeExecutor
import billing.QuerySkuResult
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider
import recharge.PriceLabel

class ProductDetailsFetcher(
    private val skuIds: List<String>,
    private val continuation: CancellableContinuation<QuerySkuResult>,
    private val provider: GoogleBillingClientProvider,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        val labels = mutableMapOf<String, PriceLabel>()
        // An OK response with an empty list also takes the cache path.
        if (billingResult.responseCode == 0 && productDetailsList.isNotEmpty()) {
            for (product in productDetailsList) {
                // Storing here is what lets a later failed query for the same ids still produce
                // labels.
                provider.productDetailsCache[product.productId] = product
                labels[product.productId] = PriceLabel.fromProduct(product)
            }
        } else {
            // fall back to the details cached by earlier queries
            for (skuId in skuIds) {
                val cached = provider.productDetailsCache[skuId]
                if (cached != null) {
                    labels[skuId] = PriceLabel.fromProduct(cached)
                }
            }
            // Example: skuIds ["a", "b"], failed response, only "b" cached: labels holds "b", so
            // the code goes on to the labelled result below.
            if (labels.isEmpty()) {
                val result = QuerySkuResult(null, billingResult.responseCode)
                SafeExecutor.getInstance().execute("Continuation.safeResume") {
                    continuation.resume(result)
                }
                // Returning stops the continuation being resumed a second time below, which would
                // throw.
                return
            }
        }
        val result = QuerySkuResult(labels)
        SafeExecutor.getInstance().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }
}
