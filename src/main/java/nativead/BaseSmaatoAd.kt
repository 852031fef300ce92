/*
 * Shared base for the Smaato ads: it reports type 12 and rejects any loaded ad whose hasAd check
 * fails.
 */
package nativead

import ad.Ad2
import pelvavex.AdBean
import ads.api.ClickableApiAd

abstract class BaseSmaatoAd(adBean: AdBean) : ClickableApiAd<NativeAd2>(adBean) {

    val loadTimeout = 12

    override val adType: Int get() = loadTimeout

    override fun validateAd(ad: NativeAd2): String? {
        return ad.takeUnless(NativeAd2::hasAd)?.let { "invalid ad response" }
    }
}
