/*
 * Shows a bid response's html through LocalAdLauncher after validateAd has checked it, and reports
 * launcher events to showCallback.
 */
package ads.pubnative

import ad.BidResponse
import pelvavex.AdBean
import ads3.AdEventListener
import ads3.AdShowParams
import ads.api.ClickableApiAd
import ads.api.LocalAdLauncher

class PubnativeBannerAd(bean: AdBean) : ClickableApiAd<BidResponse>(bean), LocalAdLauncher<BidResponse> {
    override val adType = 2

    override fun doShow(obj: BidResponse, showParams: AdShowParams): Boolean {
        val ad = obj
        // isPreload is false, so this is always the live display and never a preload.
        return showLocalAd(this, ad, showParams.instanceId, false)
    }

    /**
     * A non-null return is the rejection reason; null accepts the ad.
     */
    override fun validateAd(ad: BidResponse): String? {
        // only an empty html string is rejected; a null html passes
        return if (ad.html.takeIf { it.isNullOrEmpty() } != null) {
            "invalid ad response"
        } else {
            null
        }
    }

    /**
     * Launcher events go to the same showCallback used for this ad's show.
     */
    override val adListener: AdEventListener?
        get() = showCallback

    override fun showLocalAd(clickableAd: ClickableApiAd<BidResponse>, ad: BidResponse, instanceId: Int, isPreload: Boolean): Boolean {
        // Selects the LocalAdLauncher implementation explicitly.
        return super<LocalAdLauncher>.showLocalAd(clickableAd, ad, instanceId, isPreload)
    }
}
