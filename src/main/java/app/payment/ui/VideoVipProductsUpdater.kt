/*
 * Stores the possibly null price list on the activity before rebuilding the buttons, so
 * populateButtons reads the new value.
 */
package app.payment.ui

import recharge.PurchaseResponse

import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity

internal class VideoVipProductsUpdater(private val activity: VideoVipPurchaseActivity) : Function1<List<PurchaseResponse.PurchaseInfo.PurchaseItem>?, Unit> {
    override fun invoke(p1: List<PurchaseResponse.PurchaseInfo.PurchaseItem>?) {
        activity.priceItems = p1
        activity.populateButtons()
    }
}
