/*
 * Handles an unlock result code. It hides the unlock controller and unlocks episodes with that
 * code. It reports revenue for codes 1 and 2, then tracks an UnlockSuccess event carrying the code
 * as "type".
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

import android.os.Bundle

class UnlockResultHandler(private val activity: PangleIxdaTraActivity) :
    Function1<Int, Unit> {
    override fun invoke(it: Int) {
        activity.unlockController.hide()
        activity.unlockEpisodes(it, true)
        // Any code other than 1 or 2 skips revenue reporting but is still unlocked and tracked.
        when (it) {
            1 -> {
                activity.reportAdRevenue()
            }

            2 -> {
                activity.reportPurchaseRevenue()
            }
        }

        val pairs = Bundle()
        pairs.putInt("type", it)
        val playId = activity.playViewModel.getCurrentEpisode()
        activity.trackEvent("UnlockSuccess", playId, pairs)
    }
}
