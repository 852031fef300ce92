/*
 * Maps the api_pubnative placement types to ad classes. Native creates PubnativeNativeAd, while
 * both banner and reward create PubnativeBannerAd.
 */
package ads.pubnative

import pelvavex.AdBean
import pelvavex.BaseAd2
import ads.api.PlaceholderApiAd

class PubnativeAdFactory : PlaceholderApiAd("api_pubnative") {
    override fun loadNative(bean: AdBean): BaseAd2<*> = PubnativeNativeAd(bean)

    override fun loadBanner(bean: AdBean): BaseAd2<*> = PubnativeBannerAd(bean)

    override fun loadReward(bean: AdBean): BaseAd2<*> =  PubnativeBannerAd(bean)
}
