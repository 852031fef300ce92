/*
 * Sends the gift through the view model when an ad closes after a reward was granted. Closing
 * without a reward only shows a toast.
 */
package gift

import com.toon.novel.ease.R
import ads3.AdEventLogger
import app.ui.popup.ToastCompat

class GiftPanelCallback(private val fragment: GiftPanelFragment): AdEventLogger() {
    var loginReady = false
    override fun onAdClose(scene: String?) {
        if (loginReady) {
            fragment.viewModel.sendGift()
        } else {
            ToastCompat.showShortRes(R.string.cf)
        }
    }

    override fun onRewarded() {
        loginReady = true
    }
}
