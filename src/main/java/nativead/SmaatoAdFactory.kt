/*
 * Maps each placement format to a Smaato ad class under the "api_smaato" name; reward placements
 * reuse the interstitial class.
 */
package nativead

import pelvavex.AdBean
import pelvavex.BaseAd2
import ads.api.PlaceholderApiAd

internal class SmaatoAdFactory : PlaceholderApiAd("api_smaato") {
    override fun loadBanner(adBean: AdBean): BaseAd2<*> = SmaatoBannerAd(adBean)

    override fun loadInterstitial(adBean: AdBean): BaseAd2<*> = SmaatoInterstitialAd(adBean)

    override fun loadReward(adBean: AdBean): BaseAd2<*> = SmaatoInterstitialAd(adBean)
}
