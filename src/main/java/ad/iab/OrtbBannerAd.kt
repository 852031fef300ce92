/*
 * Shows an OpenRTB banner bid as an MRAID web view and builds the banner request for it. The view
 * is built lazily from the loaded bid, either when view is read or when doShow runs, and it is
 * kept in bannerView until onDestroyAd clears it. doShow attaches the view to the host and reports
 * trackers only when attachment succeeds. The nested builder adds the banner object to the
 * impression and registers the request modifiers for it.
 */
package ad.iab

import ad.BidResponse
import ad.mraid.MraidAdListener
import ads.api.AttachListener
import ads.api.SpecialRequestBuilder
import ads.model.AdConfigResponse
import ads3.AdShowParams
import pelvavex.AdBean
import pelvavex.BannerHost
import android.view.View
import android.view.ViewGroup
import app.ads.intercept.InmobiBannerInterceptor
import app.ads.intercept.MimeInterceptor
import app.ui2.ShareSchemes
import app.util2.AbilityConfig
import mobi.renvitec.ads.renvitec.mraid.MRAIDBanner

open class OrtbBannerAd(bean: AdBean) : BaseAdTracker<BidResponse>(bean), BannerHost {
    var bannerView: View? = null

    override val requestUrl: String?
        get() = ad?.bid?.nurl

    override val adType = 3

    override val view: View?
        get() {
        // Built on first read only when a bid is loaded; it stays null if neither activity is
        // available.
        if (bannerView == null) {
            ad?.let { createBanner(it) }
        }
        return bannerView
    }

    fun createBanner(bid: BidResponse) {
        val hostActivity = getActivity() ?: getPlayActivity() ?: return

        // First adomain entry of the bid, or null when the list is missing or empty.
        val bcat = bid.bid?.adomain?.firstOrNull()


        val mraidBanner = MRAIDBanner(
            hostActivity,
            bcat,
            bid.html,
            ShareSchemes.ALLOWED_SCHEMES,
            MraidAdListener { showCallback?.onAdClicked() },
            ShareSchemes.DEFAULT,
            null
        )
        // -1 is MATCH_PARENT, so the banner fills its container in both directions.
        mraidBanner.layoutParams = ViewGroup.LayoutParams(-1, -1)
        bannerView = mraidBanner
        mraidBanner.addOnAttachStateChangeListener(AttachListener(this))
    }


    override fun attach(adShowParams: AdShowParams): Boolean {
        return BannerHost.BannerAttacher.attach(this, adShowParams)
    }

    override fun doShow(ad: BidResponse, adShowParams: AdShowParams): Boolean {
        // Reuses an existing view; createBanner is called only when none has been built yet.
        bannerView ?: createBanner(ad)

        return BannerHost.BannerAttacher.attach(this, adShowParams).also { success ->
            if (success) {
                reportTrackers(ad)
            }
        }
    }

    override fun onDestroyAd() {
        super.onDestroyAd()
        // Dropping the reference lets the next view read or doShow build a fresh banner.
        bannerView = null
    }

    override val requestHelper: SpecialRequestBuilder = OrtbBannerRequestBuilder(bean.vendor)

    class OrtbBannerRequestBuilder(vendor: AdConfigResponse.AdVendor) : OrtbRequestBuilder(vendor) {
        override fun addRequestFields(
            vendor: AdConfigResponse.AdVendor,
            dist: MutableMap<String, Any>
        ) {
            val bannerDist = mutableMapOf<String, Any>()
            bannerDist["w"] = vendor.width
            bannerDist["h"] = vendor.height
            bannerDist["btype"] = listOf(2, 3, 4)
            bannerDist["api"] = listOf(3, 5)
            bannerDist["battr"] = listOf(6, 7, 13, 15)
            // The impression id gets a prefix, so "abc.0" from createBody becomes "banner.abc.0".
            dist["id"] = "banner.${dist["id"]}"
            dist["banner"] = bannerDist
            dist["tagid"] = "rtb_banner"
        }

        override fun registerModifiers() {
            modifiers.add(MimeInterceptor())
            modifiers.add(InmobiBannerInterceptor())
        }

        override fun shouldAddJsModifier(): Boolean {
            /**
             * 控制RTB Banner广告js中间件开关
             */
            return AbilityConfig.getBoolean(
                "ad_setting.rtb_banner_with_js",
                false
            )
        }
    }
}
