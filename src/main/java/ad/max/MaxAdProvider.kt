package ad.max

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import ads.applovin.AppLovinProvider

class MaxAdProvider : AdSupplier("max") {

    override fun canUse(): Boolean {
        return true
    }

    override fun isSdkOk(): Boolean {
        // When the base check fails, the SDK still counts as ready if AppLovinProvider reports it
        // initialised.
        if (super.isSdkOk()) return true
        return AppLovinProvider.isSdkReady()
    }

    override fun startInit() {
        // Initialisation outcome is routed back through onInitSuccess or onInitFailed.
        AppLovinProvider.initSdk(context, "max", ::onInitSuccess, ::onInitFailed)
    }

    override fun loadBanner(adInfo: AdBean): BaseAd2<*> {
        return MaxBannerAdapter(adInfo)
    }

    override fun loadInterstitial(adInfo: AdBean): BaseAd2<*> {
        return MaxInterstitialAdapter2(adInfo)
    }

    /**
     * Splash slots are served by MAX app-open ads; adInfo may be null here.
     */
    override fun loadSplash(adInfo: AdBean?): BaseAd2<*> {
        return MaxAppOpenAdapter(adInfo)
    }

    override fun loadReward(adInfo: AdBean): BaseAd2<*> {
        return MaxRewardedAdapter2(adInfo)
    }

}
