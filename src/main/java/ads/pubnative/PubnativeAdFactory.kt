package ads.pubnative

import pelvavex.AdBean
import pelvavex.BaseAd2
import ads.api.PlaceholderApiAd

class PubnativeAdFactory : PlaceholderApiAd("api_pubnative") {
    override fun createNativeAd(bean: AdBean): BaseAd2<*> = PubnativeNativeAd(bean)

    override fun createBannerAd(bean: AdBean): BaseAd2<*> = PubnativeBannerAd(bean)

    /**
     * Reward placements reuse the banner ad class.
     */
    override fun createRewardAd(bean: AdBean): BaseAd2<*> =  PubnativeBannerAd(bean)
}
