/*
 * Shows the video VIP loading progress bar for true and sets it GONE for false, freeing its space.
 */
package app.payment.ui

import android.view.View
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity

internal class VideoVipLoadingToggle(private val activity: VideoVipPurchaseActivity) : Function1<Boolean, Unit> {
	override fun invoke(p1: Boolean) {
		if (p1) {
			activity.loadingProgressBar.visibility = View.VISIBLE
		}
		else {
			activity.loadingProgressBar.visibility = View.GONE
		}
	}
}
