package ads.pubnative

import ad.Ad2
import ad.BidResponse
import pelvavex.AdBean
import ads3.AdEventListener
import ads3.AdShowParams
import ads.api.ClickableApiAd
import ads.api.LocalAdLauncher

class PubnativeBannerAd(bean: AdBean) : ClickableApiAd(bean), LocalAdLauncher {
    override val adType = 2

    override fun doShow(obj: Any, showParams: AdShowParams): Boolean {
        // Throws ClassCastException if the loaded object is not a BidResponse.
        val ad = obj as BidResponse
        return showLocalAd(this, ad, showParams.instanceId)
    }

    override fun validateAd(ad: Ad2): String? {
        ad as BidResponse
        // only an empty html string is rejected; a null html passes
        return if (ad.html.takeIf { it.isNullOrEmpty() } != null) {
            "invalid ad response"
        } else {
            null
        }
    }

    override fun getAdListener(): AdEventListener {
        return listener
    }

    override fun showLocalAd(clickableAd: ClickableApiAd, ad: Ad2, instanceId: Int, isPreload: Boolean): Boolean {
        // Selects the LocalAdLauncher implementation explicitly and narrows the ad to BidResponse.
        // A different Ad2 type throws here.
        return super<LocalAdLauncher>.showLocalAd(clickableAd, ad as BidResponse, instanceId, isPreload)
    }
}
