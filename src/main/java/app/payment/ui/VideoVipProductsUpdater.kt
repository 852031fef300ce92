package app.payment.ui

import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity

internal class VideoVipProductsUpdater(private val activity: VideoVipPurchaseActivity) : Function1<List<PriceItem>?, Unit> {
    override fun invoke(p1: List<PriceItem>?) {
        activity.priceItems = p1
        activity.populateButtons()
    }
}
