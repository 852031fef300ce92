/*
 * Loads a Pangle interstitial for the vendor ad unit and shows it on the play activity. doLoad
 * passes the loaded ad or a ToonAdError to the base class. doShow must receive that same ad, since
 * it casts it to PAGInterstitialAd and registers the listener that reports show, click and close.
 */
package ads.pangle

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest

class PangleInterstitialAdapter(bean : AdBean) : PangleAdapterBase<Any>(bean) {
    override fun doLoad(loadParam: AdRequest2) {
        val listener = object : PAGInterstitialAdLoadListener {
            override fun onAdLoaded(ad: PAGInterstitialAd) {
                onLoaded(ad)
            }

            override fun onError(code: Int, message: String) {
                onLoadFailed(ToonAdError(message, code))
            }

        }
        PAGInterstitialAd.loadAd(adRequest.vendor.adUnitId, PAGInterstitialRequest(), listener)
    }

    override fun doShow(adObject: Any, params: AdShowParams): Boolean {
        val ad = adObject as PAGInterstitialAd
        ad.setAdInteractionListener(PangleInterstitialInteractionListener(this))
        ad.show(getPlayActivity())
        return true
    }
}
