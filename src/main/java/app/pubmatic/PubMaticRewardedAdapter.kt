/*
 * Loads and shows a PubMatic rewarded ad. doLoad obtains a POBRewardedAd from the factory method,
 * sets its listener and starts loading. doShow checks readiness first, and onDestroyAd releases
 * the held ad.
 */
package app.pubmatic

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBReward
import com.pubmatic.sdk.rewardedad.POBRewardedAd
import com.pubmatic.sdk.rewardedad.POBRewardedAd.POBRewardedAdListener

class PubMaticRewardedAdapter(bean: AdBean) : BaseAdAdapter<POBRewardedAd>(bean) {
    override fun doLoad(loadParam: AdRequest2) {
        // set id
        val context = getContext3()
        // The vendor key must parse as an Int, or toInt throws before the ad is requested.
        val profileId = adRequest.vendor.key.toInt()
        val publisherId = "162296"
        val adUnitId = adRequest.vendor.adUnitId
        // Create POBRewardedAd instance.
        val rewardedAd = POBRewardedAd.getRewardedAd(context, publisherId, profileId, adUnitId)
        // A null from getRewardedAd is reported through onLoadFailed and ends the load without
        // setting a listener.
        if(null == rewardedAd){
            onLoadFailed(ToonAdError("empty POBRewardedAd"))
            return
        }

        // Define listener for ad server request callbacks.
        rewardedAd.setListener(object : POBRewardedAdListener() {
            override fun onAdReceived(rewardedAd: POBRewardedAd) {}
            override fun onAdOpened(rewardedAd: POBRewardedAd) {}
            override fun onAdClosed(rewardedAd: POBRewardedAd) {}
            override fun onAdClicked(rewardedAd: POBRewardedAd) {}
            override fun onAdFailed(rewardedAd: POBRewardedAd, error: POBError) {}
            override fun onAppLeaving(rewardedAd: POBRewardedAd) {}
            override fun onUserRewarded(rewardedAd: POBRewardedAd, reward: POBReward) {}
        })

        // Load ad
        rewardedAd.loadAd()
    }

    override fun doShow(ad: POBRewardedAd, params: AdShowParams): Boolean {
        // A not-ready ad sends an error and then a close to the show callback and returns false,
        // so no show is attempted.
        if(!ad.isReady){
            showCallback?.onAdError(ToonAdError("not ready"))
            showCallback?.onAdClose("not ready")
            return false
        }
        ad.show()
        return true
    }

    /**
     * Destroy runs only when an ad is held.
     */
    public override fun onDestroyAd() {
        ad?.destroy()
    }

}
