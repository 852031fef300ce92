/*
 * Loads and displays an AppLovin banner view. doLoad picks a size from the requested height and
 * builds an AppLovinAdView. It wires the view's load and display listeners into onLoaded,
 * onLoadFailed and showCallback, then starts loading. The view getter and onDestroyAd both read
 * the base class's ad property as that view, and BannerHost.BannerAttacher places it on screen.
 */
package ads.applovin

import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import ads3.ToonAdSize
import pelvavex.AdBean
import pelvavex.BannerHost
import android.view.Gravity
import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize

class BannerAdapter2(bean: AdBean) : BaseAdapter2<Any>(bean),BannerHost{
    override fun doLoad(loadParam: AdRequest2) {
        val req = adInfo
        val alSize: AppLovinAdSize
        // A requested height of exactly 50 picks the standard banner; every other height falls back
        // to MREC.
        if (req.height == 50) {
            adSize = ToonAdSize.BANNER
            alSize = AppLovinAdSize.BANNER
        } else {
            adSize = ToonAdSize.MEDIUM_RECTANGLE
            alSize = AppLovinAdSize.MREC
        }
        // With no ad unit ID the view is created without a zone; otherwise the ID is passed as the
        // zone.
        val view: AppLovinAdView = if (req.adUnitId.isNullOrEmpty()) {
            AppLovinAdView(alSize, getContext3())
        } else {
            AppLovinAdView(alSize, req.adUnitId, getContext3())
        }
        // Centers the view only once an ad arrives, then hands the view itself, not the
        // AppLovinAd, to onLoaded. A load error becomes a ToonAdError carrying the SDK's integer
        // code.
        view.setAdLoadListener(object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                view.gravity = Gravity.CENTER
                onLoaded(view)
            }

            override fun failedToReceiveAd(errorCode: Int) {
                onLoadFailed(ToonAdError(null, errorCode))
            }
        })
        // Impression and hide go to whatever showCallback is set when they fire; a null callback
        // is skipped.
        view.setAdDisplayListener(object : AppLovinAdDisplayListener {
            override fun adDisplayed(ad: AppLovinAd) {
                showCallback?.onAdShow()
            }

            override fun adHidden(ad: AppLovinAd) {
                showCallback?.onAdClose("adHidden")
            }
        })
        // Fullscreen, leave-application and display-failure events are received but ignored, as
        // are clicks below.
        view.setAdViewEventListener(object : AppLovinAdViewEventListener {
            override fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {}
            override fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {}
            override fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView) {}
            override fun adFailedToDisplay(
                ad: AppLovinAd,
                adView: AppLovinAdView,
                code: AppLovinAdViewDisplayErrorCode
            ) {
            }
        })
        view.setAdClickListener { ad ->
        }
        view.loadNextAd()

    }

    override fun doShow(loadedAd: Any, params: AdShowParams): Boolean {
        val view = loadedAd as AppLovinAdView
        // Attaching is delegated to BannerHost.BannerAttacher with this adapter as host, the same
        // path attach takes.
        return BannerHost.BannerAttacher.attach(this, params)
    }

    /**
     * Returns the held ad cast to View, or null when no ad is held.
     */
    override val view: View?
        get() {
        return ad as View?
    }

    override fun attach(params: AdShowParams): Boolean {
        return BannerHost.BannerAttacher.attach(this, params)
    }

    /**
     * Reports the size chosen in doLoad, or MEDIUM_RECTANGLE before any load.
     */
    override fun getAdView(): ToonAdSize {
        return adSize
    }

    var adSize: ToonAdSize = ToonAdSize.MEDIUM_RECTANGLE
    override fun onDestroyAd() {
        // Destroys the held view if there is one; with no ad this does nothing.
        val adView = ad as AppLovinAdView?
        adView?.destroy()
    }
    companion object {
        const val SORT_ORDER = 0
    }
}
