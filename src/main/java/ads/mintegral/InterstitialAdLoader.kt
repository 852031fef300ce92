/*
 * Loads and shows Mintegral interstitials through MBNewInterstitialHandler. doLoad guards handler
 * creation with runCatching, doShow refuses to show until the handler reports isReady, and the
 * class stays open so the splash variant can reuse it.
 */
package ads.mintegral

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import mobi.renvitec.common.event.EventReporter
import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError

open class InterstitialAdLoader(bean: AdBean) :
    MintegralActivityViewModel<MBNewInterstitialHandler>(bean) {

    override fun doLoad(loadParam: AdRequest2) {
        // Any Throwable from building or loading the handler becomes a load failure carrying its
        // message, which may be null, plus an AdLoadException event tagged with the vendor.
        kotlin.runCatching {
            loadInterstitial()
        }.onFailure {
            onLoadFailed(ToonAdError(it.message))
            EventReporter.EventBuilder("AdLoadException")
                .put("vendor", "mintegral")
                .build()
        }

    }
    override fun doShow(ad: MBNewInterstitialHandler, params: AdShowParams): Boolean {
        // When the ad is not ready, the error and close callbacks both get the same reason and
        // show is skipped.
        if (!ad.isReady) {
            showCallback?.onAdError(ToonAdError("realShow(not ready)"))
            showCallback?.onAdClose("realShow(not ready)")
            return false
        }
        updateDialogActivity()
        ad.show()
        return true
    }

    fun loadInterstitial() {
        val handler = MBNewInterstitialHandler(adInfo.adUnitId, adInfo.unitId)
        handler.playVideoMute(1)

        handler.setRewardVideoListener(object : NewInterstitialListener {

        })

        handler.load()
    }

    override fun isLoaded(): Boolean {
        return ad?.isReady == true
    }
}
