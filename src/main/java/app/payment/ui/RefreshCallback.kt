package app.payment.ui

import recharge.CoinBalanceTip
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity

/** Observer lambda of the coin balance tip for [GeneralPayActivity]. */
internal class RefreshCallback(
    private val activity: GeneralPayActivity,
) : (CoinBalanceTip?) -> Unit {
    override fun invoke(it: CoinBalanceTip?) {
        // The tip value is ignored; every emission refreshes the views, even null.
        activity.refreshBanner()
    }
}
