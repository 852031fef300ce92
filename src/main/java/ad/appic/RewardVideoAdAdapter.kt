/*
 * Loads and shows a rewarded video through the ad SDK. doLoad's listener maps load success and
 * failure to onLoaded and onLoadFailed. It passes present, present-failure, click, play-complete
 * and dismiss events to showCallback when one is set. doShow requires the play activity, mutes the
 * video and presents it in that activity. needsPlayActivity always returns true, because closeable
 * is set only in init.
 */
package ad.appic

import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo
import com.ap.android.trunk.sdk.core.others.APAdError
import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError

class RewardVideoAdAdapter(adInfo: AdBean) : AppicAdBase<Any>(adInfo) {
    private val closeable: Boolean
    override fun doLoad(loadParam: AdRequest2) {
        val ad = APAdRewardVideo(vendor.adUnitId, object : APAdRewardVideoListener {
            override fun onAPAdRewardVideoLoadSuccess(ad: APAdRewardVideo) {
                onLoaded(ad)
            }

            override fun onAPAdRewardVideoLoadFail(ad: APAdRewardVideo, apAdError: APAdError) {
                onLoadFailed(ToonAdError(apAdError.msg, apAdError.code))
            }

            override fun onAPAdRewardVideoPresentSuccess(ad: APAdRewardVideo) {
                if (showCallback != null) {
                    showCallback!!.onAdShow()
                }
            }

            override fun onAPAdRewardVideoPresentFail(ad: APAdRewardVideo, apAdError: APAdError) {
                if (showCallback != null) {
                    // The prefix marks this as a presentation error; the SDK code is kept.
                    showCallback!!.onAdError(ToonAdError("onAPAdRewardVideoPresentFail: " + apAdError.msg, apAdError.code))
                }
            }

            override fun onAPAdRewardVideoClick(ad: APAdRewardVideo) {
                if (showCallback != null) {
                    showCallback!!.onAdClicked()
                }
            }

            override fun onAPAdRewardVideoDidPlayComplete(ad: APAdRewardVideo) {
                // onRewarded is called only from the play-complete event. A dismiss that arrives
                // without completion yields onAdClose but no reward.
                if (showCallback != null) {
                    showCallback!!.onRewarded()
                }
            }

            override fun onAPAdRewardVideoDismiss(ad: APAdRewardVideo) {
                if (showCallback != null) {
                    showCallback!!.onAdClose("onAPAdRewardVideoDismiss")
                }
            }
        })
        ad.load()
    }

    override fun doShow(loadedAd: Any, params: AdShowParams): Boolean {
        val ad = loadedAd as APAdRewardVideo
        // Without a play activity, false is returned and nothing is presented.
        val activity = getPlayActivity() ?: return false
        ad.setMute(true)
        // The activity itself is passed as the view container.
        ad.presentWithViewContainer(activity)
        return true
    }

    override fun needsPlayActivity(): Boolean {
        return closeable
    }

    init {
        closeable = true
    }
}
