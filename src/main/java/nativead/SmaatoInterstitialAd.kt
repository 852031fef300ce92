package nativead

import ad.Ad2
import ads.api.ClickableApiAd
import ads.api.LocalAdLauncher
import pelvavex.AdBean
import ads3.AdEventListener
import ads3.AdShowParams

class SmaatoInterstitialAd(adBean: AdBean): BaseSmaatoAd(adBean), LocalAdLauncher {
    /**
     * Show events go to the base showCallback.
     */
    override val adListener: AdEventListener? get() = showCallback

    override fun canShow(ad: NativeAd2, params: AdShowParams) = launchLocalAd(this, ad, params.instanceId)

    /**
     * Casts to NativeAd2, so any other Ad2 type throws ClassCastException.
     */
    override fun showLocalAd(clickableApiAd: ClickableApiAd<Ad2>, ad: Ad2, instanceId: Int, launchActivity: Boolean) = launchLocalAd(clickableApiAd, ad as NativeAd2, instanceId, launchActivity)
}
