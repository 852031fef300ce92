/*
 * Interstitial ad that shows through the local launcher, passing the instance id from the show
 * params. Its event listener is the inherited showCallback, and showLocalAd only delegates to the
 * interface's default.
 */
package nativead

import ad.Ad2
import ads.api.ClickableApiAd
import ads.api.LocalAdLauncher
import pelvavex.AdBean
import ads3.AdEventListener
import ads3.AdShowParams

class SmaatoInterstitialAd(adBean: AdBean): BaseSmaatoAd(adBean), LocalAdLauncher<NativeAd2> {
    override val adListener: AdEventListener? get() = showCallback

    override fun doShow(ad: NativeAd2, params: AdShowParams) = showLocalAd(this, ad, params.instanceId)

    override fun showLocalAd(clickableApiAd: ClickableApiAd<NativeAd2>, ad: NativeAd2, instanceId: Int, launchActivity: Boolean) = super.showLocalAd(clickableApiAd, ad, instanceId, launchActivity)
}
