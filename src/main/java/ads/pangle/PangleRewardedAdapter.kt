/*
 * Loads a Pangle rewarded ad for the vendor ad unit and shows it on the play activity. doShow
 * casts the object from doLoad to PAGRewardedAd and registers PangleRewardedInteractionListener,
 * which reports show, click, close, reward and reward failure.
 */
package ads.pangle

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest

class PangleRewardedAdapter(bean: AdBean) : PangleAdapterBase<Any>(bean) {
    override fun doLoad(loadParam: AdRequest2) {
        val listener = object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(ad: PAGRewardedAd) {
                onLoaded(ad)
            }

            override fun onError(code: Int, message: String) {
                onLoadFailed(ToonAdError(message, code))
            }

        }
        PAGRewardedAd.loadAd(adRequest.vendor.adUnitId, PAGRewardedRequest(), listener)
    }

    /**
     * Returns true right after show is called; the outcome arrives only through the listener.
     */
    override fun doShow(adObject: Any, params: AdShowParams): Boolean {
        val ad = adObject as PAGRewardedAd
        ad.setAdInteractionListener(PangleRewardedInteractionListener(this))
        ad.show(getPlayActivity())
        return true
    }
}
