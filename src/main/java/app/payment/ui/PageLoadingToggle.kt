/*
 * Shows the premium page's loading view for true and sets it GONE for false, dropping it from
 * layout.
 */
package app.payment.ui

import android.view.View
import mobi.renvitec.payment.decouple.activity.PremiumActivity

internal class PageLoadingToggle(val activity: PremiumActivity) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.pageLoadingView.visibility = View.VISIBLE
        }
        else {
            activity.pageLoadingView.visibility = View.GONE
        }
    }
}
