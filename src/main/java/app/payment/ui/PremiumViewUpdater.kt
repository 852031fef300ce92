package app.payment.ui

import mobi.renvitec.payment.decouple.activity.PremiumActivity

/**
 * Passes the loaded product list to [PremiumActivity.updateView].
 */
internal class PremiumViewUpdater(private val activity: PremiumActivity) : Function1<List<SkuDetails>, Unit> {
    override fun invoke(p1: List<SkuDetails>) {
        activity.updateView(p1)
    }
}
