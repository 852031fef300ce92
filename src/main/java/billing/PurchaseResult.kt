/*
 * Reports a purchase outcome as a state code. retries, the receipt fields and extraInfo are not
 * part of data-class equality.
 */
package billing

import recharge.CoinsDialogResponse

data class PurchaseResult(
    val state: Int,
    val msg: String? = null
) {

    var retries = 0

    var receiptToken: String? = null
    var receiptOrderId: String? = null

    var extraInfo: CoinsDialogResponse? = null

}
