/*
 * Renders a self ad as a banner view. It prefers the view attached by the tracker and otherwise
 * uses a lazily created renderable view, which is released when the ad is destroyed.
 */
package ad.renvitec

import ad.WrappedAd
import ads.api.RenderableAd
import ads3.AdShowParams
import android.view.View
import pelvavex.AdBean
import pelvavex.BannerHost

internal class GuaranteeSplashAd(bean: AdBean) : BaseSelfApiAd(bean), RenderableAd<WrappedAd>  {

    private val lazyAdView = lazy { RenderableAd.RenderableAdImpl(this) { ad } }

    override fun doShow(ad: WrappedAd, params: AdShowParams): Boolean {
        return tryShowAd(this, ad, params)
    }

    override val view: View?
        get() {
        return tracker?.attachAdView(adSize) ?: lazyAdView.value.obtainView()
    }

    override fun attach(params: AdShowParams): Boolean {
        return BannerHost.BannerAttacher.attach(this, params)
    }

    override fun onDestroyAd() {
        super.onDestroyAd()
        // Reading value creates the view holder if it was never created, so destroy may construct
        // it only to release it.
        lazyAdView.value.releaseView()
    }
}
