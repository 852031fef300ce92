/*
 * Loads and shows an AppLovin incentivized interstitial for the bean's zone. doLoad creates and
 * preloads it, passing the interstitial object itself to onLoaded, and doShow casts it back and
 * shows it on the play activity. needsPlayActivity returns the rewardable flag, which is fixed at
 * true. Show, hide and reward events come only through RewardedDisplayListener.
 */
package ads.applovin

import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import pelvavex.AdBean
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk

class RewardedAdapter(bean: AdBean) : BaseAdapter2<Any>(bean) {
    override fun needsPlayActivity(): Boolean {
        return rewardable
    }

    override fun doLoad(loadParam: AdRequest2) {
        // Here the SDK instance is fetched with getContext3(), whereas the interstitial adapter
        // uses the application.
        val rewardedInterstitial: AppLovinIncentivizedInterstitial =
            AppLovinIncentivizedInterstitial.create(
                adInfo.adUnitId,
                AppLovinSdk.getInstance(getContext3())
            )
        rewardedInterstitial.preload(object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                onLoaded(rewardedInterstitial)
            }

            override fun failedToReceiveAd(errorCode: Int) {
                onLoadFailed(ToonAdError(null, errorCode))
            }

        })
    }

    override fun doShow(loadedAd: Any, params: AdShowParams): Boolean {
        val rewardedInterstitial = loadedAd as AppLovinIncentivizedInterstitial
        // Without a play activity nothing is shown and false goes back to the caller.
        val activity = getPlayActivity() ?: return false

        // The click handler passed last also does nothing, and true is returned as soon as show is
        // called, before any display event arrives.
        rewardedInterstitial.show(
            activity,
            // The reward is reported by RewardedDisplayListener on hide, so the reward and playback
            // callbacks have nothing to do.
            object : AppLovinAdRewardListener {
                override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) {}
                override fun userOverQuota(ad: AppLovinAd, response: Map<String, String>) {}
                override fun userRewardRejected(ad: AppLovinAd, response: Map<String, String>) {}
                override fun validationRequestFailed(ad: AppLovinAd, errorCode: Int) {}
            },
            object : AppLovinAdVideoPlaybackListener {
                override fun videoPlaybackBegan(ad: AppLovinAd) {}
                override fun videoPlaybackEnded(ad: AppLovinAd, percentViewed: Double, fullyWatched: Boolean) {}
            },
            RewardedDisplayListener(
                this
            ), { ad: AppLovinAd ->
            })
        return true
    }
    /**
     * Fixed at true, so needsPlayActivity always reports that a play activity is needed.
     */
    private val rewardable: Boolean = true
    companion object {
        const val SORT_ORDER = 0
    }
}
