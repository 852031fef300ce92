/*
 * Shows the premium page's load-error layout; the Int argument is ignored.
 */
package app.payment.ui

import android.view.View
import mobi.renvitec.payment.decouple.activity.PremiumActivity

internal class PageLoadErrorShow(private val activity: PremiumActivity) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        activity.pageLoadErrorLayout.visibility = View.VISIBLE
    }
}
