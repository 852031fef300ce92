/*
 * Loads an AppLovin interstitial for the bean's zone and shows it in a dialog. doLoad creates the
 * dialog and attaches its listeners, then asks the SDK's ad service for an ad. On success it
 * passes the ad and the dialog together as a Pair to onLoaded, and doShow unpacks that Pair to
 * render the ad. Display and hide reach showCallback; click and video events do nothing.
 */
package ads.applovin

import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import pelvavex.AdBean
import app.util2.AppHelper
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk

open class InterstitialAdapter(bean: AdBean) : BaseAdapter2<Any>(bean) {
    override fun doLoad(loadParam: AdRequest2) {
        // The SDK is fetched with the application context, while the dialog is built with
        // getContext3().
        val sdk = AppLovinSdk.getInstance(
            AppHelper.application
        )
        val display: AppLovinAdDisplayListener = object : AppLovinAdDisplayListener {
            override fun adDisplayed(ad: AppLovinAd) {
                showCallback?.onAdShow()
            }

            override fun adHidden(ad: AppLovinAd) {
                showCallback?.onAdClose("adHidden")
            }
        }
        val click = { ad: AppLovinAd ->
        }
        val video = object : AppLovinAdVideoPlaybackListener {
            override fun videoPlaybackBegan(ad: AppLovinAd) {
            }

            override fun videoPlaybackEnded(
                ad: AppLovinAd,
                percentViewed: Double,
                fullyWatched: Boolean
            ) {
            }
        }

        val dialog = AppLovinInterstitialAd.create(sdk, getContext3())
        dialog.setAdDisplayListener(display)
        dialog.setAdClickListener(click)
        dialog.setAdVideoPlaybackListener(video)
        // A load error becomes a ToonAdError with the SDK's integer code.
        sdk.adService.loadNextAdForZoneId(adInfo.adUnitId, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                onLoaded(Pair(ad, dialog))
            }

            override fun failedToReceiveAd(errorCode: Int) {
                onLoadFailed(ToonAdError(null, errorCode))
            }
        })
    }

    override fun doShow(loadedPair: Any, params: AdShowParams): Boolean {
        // Expects the Pair built in doLoad, with the ad first and the dialog second; any other
        // object fails these casts. True is returned once showAndRender has been called.
        val pair = loadedPair as Pair<*, *>
        val dialog = pair.second as AppLovinInterstitialAdDialog
        val ad = pair.first as AppLovinAd
        dialog.showAndRender(ad)
        return true
    }

    companion object {
        const val SORT_ORDER = 0
    }
}
