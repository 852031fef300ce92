/*
 * Lets a banner host render an ad: tryShowAd fails when there is no view, otherwise attaches with
 * the show params and binds click handling only when attach succeeds.
 */
package ads.api

import ad.Ad2
import pelvavex.BannerHost
import ads3.AdShowParams
import android.view.View

interface RenderableAd<T: Ad2> : BannerHost {

    override val view: View?
    override fun attach(params: AdShowParams): Boolean

    fun tryShowAd(ad: ClickableApiAd<T>, adData: T, params: AdShowParams): Boolean {
        val view = this.view
        if (view == null) {
            return false
        }
        val success = attach(params)
        if (success) {
            ad.clickHandler.bindClickListener(adData, view, ad.adRequest)
        }
        return success
    }

    /**
     * Default implementation that takes all its behavior from AdViewHolder.
     */
    class RenderableAdImpl<T: Ad2>(
        ad: ClickableApiAd<T>,
        loadedAdGetter: () -> T?
    ) : AdViewHolder<T>(ad, loadedAdGetter)
}
