/*
 * Updates the coupon area of GeneralPayActivity for each recharge state. Any value other than
 * INITIAL_STATE clears the product rows, hides the coupon entry and shows the no-coupon layout
 * with a message that includes the state. The initial state hides both views.
 */
package app.payment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity

/** Observer lambda of the recharge state for [GeneralPayActivity]. */
internal class RechargeStateCallback(
    private val activity: GeneralPayActivity,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it != BasePayActivity.INITIAL_STATE) {
            activity.containerLayout!!.removeAllViews()
            activity.bannerHolder = null
            activity.refreshBanner()
            val couponEntryView = activity.findViewById<View>(R.id.cg0)
            if (AppHelper.isDevBuild()) {
                val viewModel = activity.viewModel
            }
            couponEntryView.visibility = View.GONE
            val noCouponLayout =
                activity.findViewById<ViewGroup>(R.id.bki)
            noCouponLayout.visibility = View.VISIBLE
            val couponText =
                noCouponLayout.findViewById<TextView>(R.id.bkj)
            // trimIndent drops the blank first and last lines and the shared indent, which leaves
            // two lines; with state 5 the second line is the bol text followed by "5".
            couponText.setText("\n            ${activity.getText(R.string.ate)}\n            ${activity.getText(R.string.bol)}$it\n            ".trimIndent())
        } else {
            // The initial state leaves the product rows in place and only hides the coupon views.
            activity.findViewById<View>(R.id.cg0).visibility =
                View.GONE
            activity.findViewById<View>(R.id.bki).visibility =
                View.GONE
        }
    }
}
