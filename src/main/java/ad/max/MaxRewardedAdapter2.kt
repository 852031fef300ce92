/*
 * Wraps a MAX rewarded ad for the full-screen flow, whose listener forwards onUserRewarded to
 * showCallback. The ad is stored, given the shared listener and loaded, then shown once isLoaded
 * holds.
 */
package ad.max

import pelvavex.AdBean
import ads3.AdRequest2
import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd

class MaxRewardedAdapter2(adInfo: AdBean) : MaxFullScreenAdapter<MaxRewardedAd>(adInfo) {

    private var rewardedAd: MaxRewardedAd? = null

    override fun getAdInstance(): MaxRewardedAd? {
        return rewardedAd
    }

    override fun loadAdInstance(activity: Activity?, loadParam: AdRequest2?) {
        val inst = MaxRewardedAd.getInstance(adRequest.vendor.adUnitId, activity)
        // The ad is stored before loadAd so the shared listener's onAdLoaded finds it.
        rewardedAd = inst
        inst.setListener(adListener)
        inst.loadAd()
    }

    override fun showAdInstance(adInstance: MaxRewardedAd) {
        adInstance.showAd()
    }

    override fun isLoaded(): Boolean {
        return ad?.isReady == true
    }

}
