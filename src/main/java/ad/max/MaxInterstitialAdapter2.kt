/*
 * Wraps a MAX interstitial. loadAdInstance creates it for the activity, keeps it for
 * getAdInstance, wires in the shared listener and loads it. The base class calls showAdInstance
 * only after isLoaded holds.
 */
package ad.max

import pelvavex.AdBean
import ads3.AdRequest2
import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd

class MaxInterstitialAdapter2(adInfo: AdBean) : MaxFullScreenAdapter<MaxInterstitialAd>(adInfo) {

    private var interstitialAd: MaxInterstitialAd? = null

    override fun getAdInstance(): MaxInterstitialAd? {
        return interstitialAd
    }

    override fun loadAdInstance(activity: Activity?, loadParam: AdRequest2?) {
        val inst = MaxInterstitialAd(adRequest.vendor.adUnitId, activity)
        // The ad is stored before loadAd so the listener's onAdLoaded can find it through
        // getAdInstance.
        interstitialAd = inst
        inst.setListener(adListener)
        inst.loadAd()
    }

    override fun showAdInstance(adInstance: MaxInterstitialAd) {
        adInstance.showAd()
    }

    override fun isLoaded(): Boolean {
        return ad?.isReady == true
    }

}
