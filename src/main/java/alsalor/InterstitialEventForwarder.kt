/*
 * Relays interstitial events from an ad wrapper to an optional MAX interstitial listener, one
 * matching listener call per event. When the listener is null, nothing happens.
 */
package alsalor

import pelvavex.BaseAd2 as AdWrapper
import ads3.ToonAdError
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener

class InterstitialEventForwarder(private val listener: MaxInterstitialAdapterListener?) :
    AdEventListener {

    override fun onAdClose(from: String?) {
        listener?.onInterstitialAdHidden()
    }

    /**
     * Interstitials carry no view, so the wrapper is not passed on. The show step uses the innerAd
     * kept by MaxMediationAdapterBase.
     */
    override fun onLoaded(ad: AdWrapper<*>) {
        listener?.onInterstitialAdLoaded()
    }

    override fun onAdClicked() {
        listener?.onInterstitialAdClicked()
    }

    override fun onAdError(error: ToonAdError) {
    }

    override fun onRewarded() {

    }

    override fun onAdShow() {
        listener?.onInterstitialAdDisplayed()
    }

    override fun onLoadFailed(msg: String) {
        listener?.onInterstitialAdLoadFailed(MaxAdapterError(0, msg))
    }
}
