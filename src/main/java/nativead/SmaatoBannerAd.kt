package nativead

import ads.api.RenderableAd
import pelvavex.AdBean
import ads3.AdShowParams
import android.view.View
import pelvavex.BannerHost

class SmaatoBannerAd(adBean: AdBean): BaseSmaatoAd(adBean), RenderableAd<NativeAd2> {

    /**
     * Built on first access; its lambda reads the loaded ad when invoked, so it reads the
     * current ad.
     */
    private val viewHolder by lazy { RenderableAd.RenderableAdImpl(this) { ad } }

    override fun attach(params: AdShowParams) = BannerHost.BannerAttacher.attach(this, params)

    override val view: View? get() = viewHolder.obtainView()

    override fun onDestroyAd() {
        // The base teardown runs before the held view is released.
        super.onDestroyAd()
        viewHolder.releaseView()
    }

    override fun doShow(ad: NativeAd2, params: AdShowParams) = tryShowAd(this, ad, params)
}
