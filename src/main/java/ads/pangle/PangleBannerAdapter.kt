/*
 * Loads a Pangle banner sized from the vendor width and places its view in the caller's container.
 * The size chosen once in adSize drives both the load request and getAdView. The interaction
 * listener is attached as soon as the ad loads. view reads the banner view from the loaded ad, so
 * doShow can only place something after a successful load.
 */
package ads.pangle

import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdSize
import ads3.ToonAdError
import android.view.View
import android.view.ViewGroup
import app.util2.ConditionalSelector
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize

class PangleBannerAdapter (bean: AdBean) : PangleAdapterBase<Any>(bean), BannerHost {

    /**
     * Chooses between BANNER and MEDIUM_RECTANGLE by whether the vendor width is exactly 320,
     * computed once on first use.
     */
    private val adSize = lazy {
        bean.vendor.run { ConditionalSelector.select(width == 320, ToonAdSize.BANNER, ToonAdSize.MEDIUM_RECTANGLE) }
    }

    override fun doLoad(loadParam: AdRequest2) {
        val listener = object : PAGBannerAdLoadListener {
            override fun onAdLoaded(ad: PAGBannerAd) {
                ad.setAdInteractionListener(PangleBannerInteractionListener(this@PangleBannerAdapter))
                onLoaded(ad)
            }

            override fun onError(code: Int, message: String) {
                onLoadFailed(ToonAdError(message, code))
            }
        }
        // MEDIUM_RECTANGLE requests 300x250; every other size requests 320x50.
        PAGBannerAd.loadAd(adRequest.vendor.adUnitId, if (adSize.value == ToonAdSize.MEDIUM_RECTANGLE)  PAGBannerRequest(PAGBannerSize.BANNER_W_300_H_250) else PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), listener)
    }

    override fun doShow(adObject: Any, params: AdShowParams): Boolean {
        val container = params.container ?: return false
        val view = view ?: return false
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here.
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        return true
    }

    override val view: View?
        get() = ad?.let { it as PAGBannerAd }?.bannerView

    override fun getAdView(): ToonAdSize = adSize.value

    override fun onDestroyAd() {
        ad?.let { it as PAGBannerAd }?.destroy()
    }
}
