/*
 * An ad event logger that tells ReaderInterstitialManager an interstitial was shown, passing
 * false.
 */
package ad.positions

import ads3.AdEventLogger
import app.ad.ReaderInterstitialManager

class InterstitialAdListener : AdEventLogger() {

    override fun onAdShow() {
        ReaderInterstitialManager.onInterstitialShown(false)
    }
}
