package app.splash

import ads3.ToonAdError as AdError
import ads3.AdEventLogger

@Suppress("DEPRECATION")
internal class SplashAdListener(private val presenter: SplashActivity, private val clickState : SplashActivity.SplashFlags) : AdEventLogger() {

    /**
     * Close and error both call tryOpenMainPage, so the splash leaves either way.
     */
    override fun onAdClose(reason: String) {
        AdEventLogger.OnAdCloseLog(reason)
        presenter.viewModel.tryOpenMainPage()
    }

    override fun onAdError(error: AdError) {
        super.onAdError(error)
        presenter.viewModel.tryOpenMainPage()
    }

    override fun onAdClicked() {
        AdEventLogger.OnAdClickedLog
        // Lets onResume logging report the click.
        clickState.navigated = true
    }

}
