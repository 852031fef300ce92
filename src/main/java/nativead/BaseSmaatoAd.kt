package nativead

import ad.Ad2
import pelvavex.AdBean
import ads.api.ClickableApiAd

abstract class BaseSmaatoAd(adBean: AdBean) : ClickableApiAd(adBean) {

    val loadTimeout = 12

    override fun getAdType() = loadTimeout

    /**
     * Returns null when the response has an ad, otherwise an error message.
     */
    override fun validateResponse(ad: Ad2): String? {
        val nativeAd = ad as NativeAd2
        return nativeAd.takeUnless(NativeAd2::hasAd)?.let { "invalid ad response" }
    }
}
