/*
 * Wraps an ad SDK banner view so it can be loaded and shown through the AppicAdBase lifecycle.
 * doLoad builds a 320x50 banner whose listener turns SDK load results into onLoaded or
 * onLoadFailed, and turns present and click events into calls on showCallback when one is set.
 * Showing hands off to BannerHost.attach, which reads the banner through the view property.
 * onDestroyAd destroys the SDK view.
 */
package ad.appic

import android.view.View
import com.ap.android.trunk.sdk.ad.banner.APAdBannerSize
import com.ap.android.trunk.sdk.ad.banner.APAdBannerView
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener
import com.ap.android.trunk.sdk.core.others.APAdError
import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import ads3.ToonAdSize

class BannerAdAdapter(adInfo: AdBean) : AppicAdBase<Any>(adInfo), BannerHost {
    override fun doLoad(loadParam: AdRequest2) {
        val adUnit = vendor
        // A new listener is created for each load, and it reads showCallback only when an event
        // fires.
        val banner = APAdBannerView(adUnit.adUnitId, APAdBannerSize.APAdBannerSize320x50, object : APAdBannerViewListener {
            override fun onAPAdBannerViewLoadSuccess(ad: APAdBannerView) {
                onLoaded(ad)
            }

            override fun onAPAdBannerViewLoadFail(apAdBannerView: APAdBannerView, apAdError: APAdError) {
                onLoadFailed(ToonAdError(apAdError.msg, apAdError.code))
            }

            override fun onAPAdBannerViewPresentSuccess(apAdBannerView: APAdBannerView) {
                // When no showCallback is set at that moment, the present event is dropped.
                if (showCallback != null) {
                    showCallback!!.onAdShow()
                }
            }

            override fun onAPAdBannerViewClick(apAdBannerView: APAdBannerView) {
                if (showCallback != null) {
                    showCallback!!.onAdClicked()
                }
            }
        })
        log { "innerLoadAd <- $banner" }
        // The requested image size comes from the vendor's width and height and is set before
        // load() starts the request.
        banner.setImageAcceptedSize(adUnit.width, adUnit.height)
        banner.load()
    }

    override fun doShow(loadedAd: Any, params: AdShowParams): Boolean {
        val ad = loadedAd as APAdBannerView
        return super<BannerHost>.attach(params)
    }

    override val view: View?
        get() {
        // Casts the adapter's ad field; a null ad yields a null view.
        return ad as View?
    }

    override fun attach(params: AdShowParams): Boolean {
        return super<BannerHost>.attach(params)
    }

    override fun onDestroyAd() {
        // Calling this before any ad is held does nothing.
        if (ad != null) (ad as APAdBannerView).destroy()
    }

    override fun getAdView(): ToonAdSize {
        return ToonAdSize.BANNER
    }
}
