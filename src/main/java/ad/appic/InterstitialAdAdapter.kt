/*
 * Loads and presents a full-screen interstitial through the ad SDK. doLoad creates the SDK object
 * with a listener that maps load success and failure to onLoaded and onLoadFailed. The same
 * listener maps present, present failure, dismiss and click events to showCallback when one is
 * set. doShow needs the play activity from getPlayActivity, mutes the ad and presents it there.
 * needsPlayActivity returns closeable, which the init block always sets to true.
 */
package ad.appic

import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener
import com.ap.android.trunk.sdk.core.others.APAdError
import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError

class InterstitialAdAdapter(adInfo: AdBean) : AppicAdBase<Any>(adInfo) {
    private val closeable: Boolean
    override fun doLoad(loadParam: AdRequest2) {
        // The landing-page and background callbacks are left empty, so those events are never
        // reported.
        val ad = APAdInterstitial(vendor.adUnitId, object : APAdInterstitialListener {
            override fun onApAdInterstitialLoadSuccess(ad: APAdInterstitial) {
                onLoaded(ad)
            }

            override fun onApAdInterstitialLoadFail(ad: APAdInterstitial, apAdError: APAdError) {
                onLoadFailed(ToonAdError(apAdError.msg, apAdError.code))
            }

            override fun onApAdInterstitialPresentSuccess(ad: APAdInterstitial) {
                if (showCallback != null) {
                    showCallback!!.onAdShow()
                }
            }

            override fun onApAdInterstitialPresentFail(ad: APAdInterstitial, apAdError: APAdError) {
                if (showCallback != null) {
                    // The prefix marks the error as coming from presentation rather than loading.
                    // The SDK error code is passed through unchanged.
                    showCallback!!.onAdError(ToonAdError("onApAdInterstitialPresentFail: " + apAdError.msg, apAdError.code))
                }
            }

            override fun onApAdInterstitialDidPresentLanding(ad: APAdInterstitial) {}
            override fun onAPAdInterstitialDismiss(ad: APAdInterstitial) {
                if (showCallback != null) {
                    // onAdClose receives the SDK callback name as its argument.
                    showCallback!!.onAdClose("onAPAdInterstitialDismiss")
                }
            }

            override fun onApAdInterstitialDidDismissLanding(ad: APAdInterstitial) {}
            override fun onApAdInterstitialApplicationWillEnterBackground(ad: APAdInterstitial) {}
            override fun onApAdInterstitialClick(ad: APAdInterstitial) {
                if (showCallback != null) {
                    showCallback!!.onAdClicked()
                }
            }
        })
        ad.load()
    }

    override fun doShow(loadedAd: Any, params: AdShowParams): Boolean {
        val ad = loadedAd as APAdInterstitial
        // Without a play activity, nothing is presented and false is returned. The loaded ad is
        // left as it was.
        val activity = getPlayActivity() ?: return false
        // Sound is muted before every presentation.
        ad.setMute(true)
        ad.presentWithActivity(activity)
        return true
    }

    override fun needsPlayActivity(): Boolean {
        return closeable
    }

    init {
        // closeable is assigned only here, so needsPlayActivity always returns true.
        closeable = true
    }
}
