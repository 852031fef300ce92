package app.payment.ui

import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity

internal class VideoVipRecordsUpdater(private val activity: VideoVipPurchaseActivity) : Function1<List<String>?, Unit> {
    override fun invoke(p1: List<String>?) {
        activity.productItems = p1
        activity.populateButtons()
    }
}
