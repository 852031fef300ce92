/*
 * Prices the fetched subscription products with querySkuPrice, then publishes the priced list or,
 * if it is empty, the branch value as the error code; loading ends either way.
 */
package app.animation

import recharge.ExtendedProductResponse

suspend fun handleProductsResult(viewModel: PremiumPayViewModel, productList: ArrayList<ExtendedProductResponse.ExtendedProduct>) {
    val (list, branch) = viewModel.querySkuPrice(productList, true)

    if (list.isEmpty()) {
        viewModel.errorCode.value = branch.toInt()
        viewModel.loading.value = false
    } else {
        viewModel.products.value = list
        viewModel.loading.value = false
    }
}
