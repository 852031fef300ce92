/*
 * Loads an Appic splash by unit id and presents it in a container supplied through
 * BannerRenderer.RenderHelper. SplashListener turns SDK callbacks into the base class's load
 * results and show callbacks. doShow must have stored ad2 for closing to reach its closeCallback.
 * Dismissal, assembly failure and a zero countdown all end the show through reportError, which
 * acts only once.
 */
package ad.appic

import pelvavex.AdBean
import pelvavex.BannerRenderer
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import android.view.View
import android.view.ViewGroup
import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener
import com.ap.android.trunk.sdk.ad.splash.APAdSplash
import com.ap.android.trunk.sdk.core.others.APAdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.ads.local.LocalAdRegistry

class AppicSplashAd(adBean: AdBean) : AppicAdBase<APAdSplash>(adBean),
    BannerRenderer<APAdSplash> {
    override fun needsPlayActivity(): Boolean = true
    /**
     * Registry entry returned by RenderHelper.show; it stays null if showing failed, and then
     * closing invokes no close callback.
     */
    var ad2: LocalAdRegistry.AdBean? = null

    override fun doLoad(loadParam: AdRequest2) {
        // The listener reports the outcome: onLoaded on success, or onLoadFailed with the SDK's
        // message and code.
        APAdSplash(adInfo.adUnitId, SplashListener()).load()
    }

    override fun doShow(ad: APAdSplash, params: AdShowParams): Boolean {
        ad2 = BannerRenderer.RenderHelper.show(this, ad, params)
        ad2?.adInfo = adRequest
        return ad2 != null
    }

    override fun render(ad: APAdSplash, group: ViewGroup) {
        group.visibility = View.VISIBLE
        ad.setSplashMaxLoadInterval(10.0)
        ad.presentWithViewContainer(group)
    }

    inner class SplashListener : APAdSplashListener {

        /**
         * Set by the first reportError call, so later close paths return early.
         */
        var finished = false

        override fun onAPAdSplashLoadSuccess(ad: APAdSplash) {
            onLoaded(ad)
        }

        override fun onAPAdSplashPresentSuccess(splash: APAdSplash?) {
            showCallback?.onAdShow()
        }

        override fun onAPAdSplashDismiss(splash: APAdSplash?) {
            // An ordinary dismissal also goes through reportError, which delivers this text to
            // onAdClose.
            reportError("onAPAdSplashDismiss")
        }

        override fun onAPAdSplashClick(splash: APAdSplash?) {
            showCallback?.onAdClicked()
        }

        override fun onAPAdSplashLoadFail(splash: APAdSplash?, adError: APAdError) {
            onLoadFailed(ToonAdError(adError.msg, adError.code))
        }

        override fun onAPAdSplashDidDismissLanding(splash: APAdSplash?) {
        }

        override fun onAPAdSplashDidAssembleViewFail(splash: APAdSplash?, error: APAdError?) {
            reportError("APAdError(${error?.msg})")
        }

        override fun onAPAdSplashApplicationWillEnterBackground(splash: APAdSplash?) {
        }

        override fun onAPAdSplashDidPresentLanding(splash: APAdSplash?) {
        }

        override fun onAPAdSplashRenderSuccess(splash: APAdSplash?) {
        }

        override fun onAPAdSplashPresentTimeLeft(milliseconds: Long) {
            val logTag = tag
            val logMessage = { "onAPAdSplashPresentTimeLeft $milliseconds" }
            // At 0 the close is delayed by 500 ms on the main thread so that a dismissal can close
            // first; its finished flag then makes the delayed reportError return at once.
            if (milliseconds == 0L) {
                if (finished) {
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    delay(500L)
                    reportError("onAPAdSplashPresentTimeLeft is 0")
                }
            }
        }

        override fun onAPAdSplashPresentFail(splash: APAdSplash?, adError: APAdError) {
            // This reports onAdError but leaves finished unset, so a later dismissal still closes.
            showCallback?.onAdError(ToonAdError("onAPAdSplashPresentFail: ${adError.msg}", adError.code))
        }

        fun reportError(message: String) {
            if (finished) {
                return
            }
            finished = true
            showCallback?.onAdClose(message)
            ad2?.closeCallback?.invoke()
        }
    }

}
