/*
 * Relays splash ad events. Closing or an error asks the activity's view model to try opening the
 * main page, and a click sets the shared navigated flag.
 */
package app.splash

import ads3.ToonAdError
import ads3.AdEventLogger

@Suppress("DEPRECATION")
internal class SplashAdListener(private val presenter: ToonSplashActivity, private val clickState : ToonSplashActivity.SplashFlags) : AdEventLogger() {

    override fun onAdClose(reason: String?) {
        presenter.viewModel.tryOpenMainPage()
    }

    override fun onAdError(error: ToonAdError) {
        super.onAdError(error)
        presenter.viewModel.tryOpenMainPage()
    }

    override fun onAdClicked() {
        // The same flags object is read by SplashClickedLog when it logs onResume.
        clickState.navigated = true
    }

}
