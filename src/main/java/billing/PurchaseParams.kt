/*
 * Carries what a purchase needs. orderId, token and resultCallback are mutable and are not part of
 * equals or hashCode.
 */
package billing

import androidx.activity.ComponentActivity

data class PurchaseParams(
    val skuId: String,
    val isInApp: Boolean,
    val activity: ComponentActivity
) {

    var orderId: String? = null
    var token: String? = null

    var resultCallback: ((PurchaseResult) -> Unit)? = null

}
