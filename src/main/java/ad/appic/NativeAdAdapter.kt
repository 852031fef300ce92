/*
 * Loads a native ad from the SDK and renders it inside a NativeAdView2, which is attached like a
 * banner. On load success, the listener computes a display size, stores it in adSize and only then
 * calls onLoaded. doShow builds the view once, using the play activity or else the application
 * context. BannerHost.attach then picks the view up through the view property, and getAdView
 * reports the stored adSize.
 */
package ad.appic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener
import com.ap.android.trunk.sdk.ad.nativ.APAdNative
import com.ap.android.trunk.sdk.core.others.APAdError
import pelvavex.AdBean
import pelvavex.BannerHost
import pelvavex.NativeHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import ads3.ToonAdSize
import ad.view.NativeAdView2
import app.util2.ScreenUtils
import app.util2.AppHelper

class NativeAdAdapter(adInfo: AdBean) : AppicAdBase<Any>(adInfo), BannerHost, NativeHost {
    /**
     * Holds the root container of the rendered native view. It is built on the first show and
     * reused by later shows.
     */
    private var adView: View? = null
    /**
     * Stays FLUID until a load succeeds. After that it holds a wrap-content width and the computed
     * height.
     */
    private var adSize = ToonAdSize.FLUID
    override fun doLoad(loadParam: AdRequest2) {
        val apNative = APAdNative(vendor.adUnitId, object : APAdNativeListener {
            override fun onApAdNativeDidLoadSuccess(ad: APAdNative) {
                val adUnit = vendor
                val adWidth = adUnit.width
                val adHeight = adUnit.height
                var adSize = ToonAdSize.MEDIUM_RECTANGLE
                // A size from the vendor is used only when both width and height are positive;
                // otherwise MEDIUM_RECTANGLE is used.
                if (adWidth > 0 && adHeight > 0) {
                    adSize = ToonAdSize(adWidth, adHeight)
                }
                val largeTextHeight = 76
                val screenWidth = ScreenUtils.getScreenWidth()
                // Scales the ad's aspect ratio to the full screen width. For example, a 1080 px
                // screen and a vendor size of 300x250 give 1080 / 300 * 250 = 900 px.
                val adH = (screenWidth.toFloat() / adSize.width * adSize.height).toInt()
                val mediaViewHeight = ScreenUtils.pxToDp(adH)
                // The local adSize shadows the field, so the field is reached through
                // this@NativeAdAdapter. Its height is largeTextHeight (76) plus the media height
                // converted by pxToDp. It is set before onLoaded, so getAdView already returns it
                // once loading is reported.
                this@NativeAdAdapter.adSize = ToonAdSize(ViewGroup.LayoutParams.WRAP_CONTENT, largeTextHeight + mediaViewHeight)
                onLoaded(ad)
            }

            override fun onApAdNativeDidLoadFail(ad: APAdNative, apAdError: APAdError) {
                onLoadFailed(ToonAdError(apAdError.msg, apAdError.code))
            }

            override fun onAPAdNativePresentSuccess(ad: APAdNative) {
                if (showCallback != null) {
                    showCallback!!.onAdShow()
                }
            }

            override fun onApAdNativeDidClick(ad: APAdNative) {
                if (showCallback != null) {
                    showCallback!!.onAdClicked()
                }
            }

            override fun onApAdNativeDidPresentLanding(ad: APAdNative) {}
            override fun onApAdNativeDidDismissLanding(ad: APAdNative) {}
            override fun onApAdNativeApplicationWillEnterBackground(ad: APAdNative) {}
        })
        log { "innerLoadAd <- $apNative" }
        apNative.load()
    }

    override fun doShow(loadedAd: Any, params: AdShowParams): Boolean {
        val ad = loadedAd as APAdNative
        // The view is built from whatever adSize holds at the first show. Later shows reuse that
        // same view.
        if (adView == null) {
            val context: Context = getPlayActivity() ?: AppHelper.getApplication()
            val adView = NativeAdView2(context, ad, adSize)
            this.adView = adView.rootContainer
        }
        return super<BannerHost>.attach(params)
    }

    override val view: View?
        get() {
        return adView
    }

    override fun attach(params: AdShowParams): Boolean {
        return super<BannerHost>.attach(params)
    }

    override fun getAdView(): ToonAdSize {
        return adSize
    }

    override fun onDestroyAd() {
        // Destroys the SDK object only when an ad is held.
        if (ad != null) (ad as APAdNative).destroy()
    }

}
