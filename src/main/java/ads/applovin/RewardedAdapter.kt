package ads.applovin

import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import pelvavex.AdBean
import app.core.AppUtils
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.google.ads.interactivemedia.v3.internal.x8_2

class RewardedAdapter(bean: AdBean) : BaseAdapter2<Any>(bean) {
    /**
     * rewardable is always true, so a play activity is always requested.
     */
    override fun needsPlayActivity(): Boolean {
        return rewardable
    }

    override fun doLoad(loadParam: AdRequest2) {
        // Preloaded per ad unit; the same object is handed to show() once preload succeeds.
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
        // Without a play activity nothing is shown and false is returned.
        val activity = getPlayActivity() ?: return false

        // Show, close and reward callbacks all come through RewardedDisplayListener.
        rewardedInterstitial.show(
            activity,
            AppUtils(),
            x8_2(),
            RewardedDisplayListener(
                this
            ), { ad: AppLovinAd ->
            })
        return true
    }
    private val rewardable: Boolean = true
    companion object {
        const val SORT_ORDER = 0
    }
}
