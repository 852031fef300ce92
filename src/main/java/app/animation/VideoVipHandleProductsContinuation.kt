/*
 * Prices the subscription items with querySkuPrice and publishes them to purchaseInfo. If none
 * come back, loading stops, and the branch error code is set only when pointsList is also empty.
 */
package app.animation

import recharge.PurchaseResponse

suspend fun handleProductResult(
    viewModel: AnimationPurchaseViewModel,
    subList: List<PurchaseResponse.PurchaseInfo.PurchaseItem>,
    pointsList: List<PurchaseResponse.PurchaseInfo.PurchaseItem>,
) {
    val (list, branch) = viewModel.querySkuPrice(subList, false)

    if (list.isEmpty()) {
        viewModel.loading.value = false
        if (pointsList.isEmpty()) {
            viewModel.errorCode.value = branch.toInt()
        }
    } else {
        viewModel.purchaseInfo.value = list
        viewModel.loading.value = false
    }
}
