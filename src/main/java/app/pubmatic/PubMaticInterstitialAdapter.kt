/*
 * Loads and shows a PubMatic full-screen interstitial. doLoad builds a POBInterstitial from the
 * context, profile id and ad unit id, attaches ad and video listeners, then starts loading. doShow
 * checks readiness before showing, and onDestroyAd releases the held ad.
 */
package app.pubmatic

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial.POBInterstitialListener
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial.POBVideoListener

class PubMaticInterstitialAdapter(bean: AdBean) : BaseAdAdapter<POBInterstitial>(bean) {
    override fun doLoad(loadParam: AdRequest2) {
        // set id
        val context = getContext3()
        // Profile id comes from the vendor key, which must parse as an Int or the load throws.
        val profileId = adRequest.vendor.key.toInt()
        val publisherId = "162296"
        val adUnitId = adRequest.vendor.adUnitId

        // Create OpenWrap Interstitial instance.
        val interstitial = POBInterstitial(context, publisherId, profileId, adUnitId)

        // Define POBInterstitialListener and handle ad server request callbacks.
        interstitial.setListener(object : POBInterstitialListener() {
            override fun onAdReceived(incomingInterstitial: POBInterstitial) {}
            override fun onAdFailed(interstitial: POBInterstitial, error: POBError) {}
            override fun onAdOpened(interstitial: POBInterstitial) {}
            override fun onAdClosed(interstitial: POBInterstitial) {}
            override fun onAppLeaving(interstitial: POBInterstitial) {}
        })

        // Define POBVideoListener for interstitial video ads.
        interstitial.setVideoListener(object : POBVideoListener() {})

        // Load Ad
        interstitial.loadAd()
    }

    override fun doShow(ad: POBInterstitial, params: AdShowParams): Boolean {
        // If the ad is not ready, the show callback gets an error and then a close, both tagged
        // not ready, and show returns false.
        if(!ad.isReady){
            showCallback?.onAdError(ToonAdError("not ready"))
            showCallback?.onAdClose("not ready")
            return false
        }
        ad.show()
        return true
    }

    /**
     * The ?. skips destroy when no ad is held.
     */
    public override fun onDestroyAd() {
        ad?.destroy()
    }
}
