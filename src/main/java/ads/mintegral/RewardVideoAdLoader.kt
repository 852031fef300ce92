/*
 * Loads Mintegral rewarded videos with MBRewardVideoHandler and shows them only after isReady is
 * true. Unlike the interstitial loader, doLoad has no runCatching, so a throw while building or
 * loading reaches the caller.
 */
package ads.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.RewardVideoListener
import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError

class RewardVideoAdLoader(bean: AdBean) : MintegralActivityViewModel<MBRewardVideoHandler>(bean) {

    override fun doLoad(loadParam: AdRequest2) {
        val reward =
            MBRewardVideoHandler(adInfo.adUnitId, adInfo.unitId)
        reward.playVideoMute(1)

        reward.setRewardVideoListener(object : RewardVideoListener {

        })

        reward.load()
    }

    override fun doShow(ad: MBRewardVideoHandler, params: AdShowParams): Boolean {
        // A show attempt on an ad that is not ready reports error, then close, with the same
        // reason and returns false.
        if (!ad.isReady) {
            showCallback?.onAdError(ToonAdError("realShow(not ready)"))
            showCallback?.onAdClose("realShow(not ready)")
            return false
        }
        updateDialogActivity()
        ad.show()
        return true
    }

    override fun isLoaded(): Boolean {
        return ad?.isReady == true
    }
}
