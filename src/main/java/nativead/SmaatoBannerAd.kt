package nativead

import ads.api.RenderableAd
import pelvavex.AdBean
import ads3.AdShowParams
import android.view.View

class SmaatoBannerAd(adBean: AdBean): BaseSmaatoAd(adBean), RenderableAd<NativeAd2> {

    /**
     * Built on first access; its lambda casts loadedAd to NativeAd2 when invoked, so it reads the
     * current ad.
     */
    private val viewHolder by lazy { RenderableAd.ViewHolder(this) { loadedAd as NativeAd2 } }

    override fun attach(params: AdShowParams) = tryShow(params)

    override val view: View get() = viewHolder.adView

    override fun onDestroyAd() {
        // The base teardown runs before the held view is released.
        super.onDestroyAd()
        viewHolder.releaseView()
    }

    override fun canShow(ad: NativeAd2, params: AdShowParams) = tryShowAd(this, ad, params)
}
