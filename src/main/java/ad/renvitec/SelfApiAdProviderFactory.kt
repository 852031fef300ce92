/*
 * Maps each ad format of the api_renvitec provider to its ad class. Interstitial and reward share
 * GuaranteeAd, whose isUsable tells reward positions apart.
 */
package ad.renvitec

import ads.api.PlaceholderApiAd
import pelvavex.AdBean
import pelvavex.BaseAd2

class SelfApiAdProviderFactory : PlaceholderApiAd("api_renvitec") {
    override fun loadBanner(bean: AdBean): BaseAd2<*> {
        return GuaranteeSplashAd(bean)
    }

    override fun loadInterstitial(bean: AdBean): BaseAd2<*> {
        return GuaranteeAd(bean)
    }

    override fun loadReward(bean: AdBean): BaseAd2<*> {
        return GuaranteeAd(bean)
    }

    override fun loadSplash(bean: AdBean): BaseAd2<*> {
        return SelfSplashAd(bean)
    }

}
