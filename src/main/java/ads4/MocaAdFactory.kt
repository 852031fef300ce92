/*
 * Builds api_moca ads per placement: splash and interstitial both yield a MocaFeedAd, while
 * banners yield a MocaAdView.
 */
package ads4

import ads.api.PlaceholderApiAd
import pelvavex.AdBean
import pelvavex.BaseAd2

class MocaAdFactory : PlaceholderApiAd("api_moca") {
    override fun loadSplash(bean: AdBean): BaseAd2<*>? = MocaFeedAd(bean)
    override fun loadInterstitial(bean: AdBean): BaseAd2<*>? = MocaFeedAd(bean)
    override fun loadBanner(bean: AdBean): BaseAd2<*>? = MocaAdView(bean)
}
