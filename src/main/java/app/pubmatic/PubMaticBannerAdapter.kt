/*
 * Loads a PubMatic banner sized from the vendor config and shows it by attaching its view through
 * BannerHost. Loading builds a POBBannerView from the context, profile id, ad unit id and size,
 * then sets a listener and calls loadAd. Cleanup destroys the held ad.
 */
package app.pubmatic

import android.view.View
import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdRequest2
import ads3.AdShowParams
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView

class PubMaticBannerAdapter(bean: AdBean) : BaseAdAdapter<POBBannerView>(bean), BannerHost {

    override fun doLoad(loadParam: AdRequest2) {
        // set id
        val context = getContext3()
        // The vendor key must be a decimal integer, or toInt throws NumberFormatException before
        // any view is created.
        val profileId = adRequest.vendor.key.toInt()
        val publisherId = "162296"
        val adUnitId = adRequest.vendor.adUnitId

        // Create OpenWrap AdView instance.
        val bannerView = POBBannerView(context, publisherId, profileId, adUnitId, *arrayOf(com.pubmatic.sdk.common.POBAdSize(adRequest.vendor.width, adRequest.vendor.height)))

        //Define AdListener and Handle ad server request callbacks.
        bannerView.setListener(object : POBBannerView.POBBannerViewListener() {
            override fun onAdReceived(bannerView: POBBannerView) {}
            override fun onAdOpened(bannerView: POBBannerView) {}
            override fun onAdClosed(bannerView: POBBannerView) {}
            override fun onAdFailed(bannerView: POBBannerView, error: POBError) {}
            override fun onAppLeaving(bannerView: POBBannerView) {}
        })

        bannerView.loadAd()
    }

    /**
     * Both show paths end in BannerHost.attach(params), so attach and show behave the same.
     */
    override fun doShow(ad: POBBannerView, params: AdShowParams): Boolean {
        return attach(params)
    }

    /**
     * The held ad is exposed as the banner view, and the cast throws if no ad is held.
     */
    override val view: View
        get() = ad as View

    override fun attach(params: AdShowParams): Boolean {
        // Calls the BannerHost default explicitly, because the supertype name is needed to pick
        // that implementation.
        return super<BannerHost>.attach(params)
    }

    public override fun onDestroyAd() {
        ad?.destroy()
    }

}
