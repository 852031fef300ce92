/*
 * Uses OrtbBannerAd behaviour but builds its requests with SpecialRequestBuilder.
 */
package ads.pubnative

import pelvavex.AdBean
import ads.api.SpecialRequestBuilder
import ad.iab.OrtbBannerAd

class PubnativeNativeAd(bean: AdBean) : OrtbBannerAd(bean) {
    override val requestHelper = SpecialRequestBuilder()
}
