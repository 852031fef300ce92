package interstitial

import app.ad.ReaderInterstitialManager

/**
 * Log message naming the reader interstitial manager; building it touches the object so that its
 * init runs (the interstitial counterpart of ad.debug.BannerInitMessage).
 */
class ReaderInterstitialInit(private val manager: ReaderInterstitialManager) : () -> String {
    override fun invoke(): String {
        return "just make $manager.init{} called"
    }
}
