/*
 * Banner ad that shows a BidResponse through a lazily created RenderableAdImpl. Responses without
 * html are rejected, doShow hands the ad to tryShowAd, attach goes through
 * BannerHost.BannerAttacher, and the rendered view is released when the ad is destroyed.
 */
package ads4

import ad.Ad2
import ads.api.ClickableApiAd
import ads.api.RenderableAd
import ads.api.RenderableAd.RenderableAdImpl
import ads3.AdShowParams
import pelvavex.AdBean
import pelvavex.BannerHost
import android.view.View

class MocaAdView(b: AdBean) :
    ClickableApiAd<BidResponse>(b),
    RenderableAd<BidResponse>
{
    override val adType: Int
        get() = 13

    override fun validateAd(ad: BidResponse): String? =
        if ((ad as BidResponse).html == null) "invalid ad response" else null

    override val view: View?
        get() = lazyView.value.obtainView()

    override fun doShow(ad: BidResponse, params: AdShowParams): Boolean {
        return tryShowAd(this, ad as BidResponse, params)
    }


    override fun attach(params: AdShowParams): Boolean =
        BannerHost.BannerAttacher.attach(this, params)


    /**
     * The supplier lambda reads the ad property each time it runs, so the renderer sees the
     * current ad rather than a copy taken at creation.
     */
    private val lazyView = lazy {
        RenderableAdImpl(
            this,
            { ad }
        )
    }


    override fun onDestroyAd() {
        super.onDestroyAd()
        // Reading value here creates the renderer even if view was never read, so releaseView
        // always has an object to act on.
        lazyView.value.releaseView()
    }
}
