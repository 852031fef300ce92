/*
 * Plugs the AppLovin MAX SDK into the AdSupplier framework under the key "max". It starts the SDK
 * through AppLovinProvider and maps each ad format to a MAX adapter; splash slots use the app-open
 * adapter.
 */
package ad.max

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import ads.applovin.AppLovinProvider

class MaxAdProvider : AdSupplier("max") {

    override fun isUsable(): Boolean {
        return true
    }

    override fun isReady(): Boolean {
        // When the base class does not already report ready, readiness falls back to the SDK's own
        // state.
        if (super.isReady()) return true
        return AppLovinProvider.isSdkReady()
    }

    override fun doInit() {
        // Initialisation outcome is routed back through notifyInitSuccess or notifyInitFailed.
        AppLovinProvider.initSdk(context, "max", ::notifyInitSuccess, ::notifyInitFailed)
    }

    override fun loadBanner(adInfo: AdBean): BaseAd2<*> {
        return MaxBannerAdapter(adInfo)
    }

    override fun loadInterstitial(adInfo: AdBean): BaseAd2<*> {
        return MaxInterstitialAdapter2(adInfo)
    }

    /**
     * Splash slots are served by MAX app-open ads.
     */
    override fun loadSplash(adInfo: AdBean): BaseAd2<*> {
        return MaxAppOpenAdapter(adInfo)
    }

    override fun loadReward(adInfo: AdBean): BaseAd2<*> {
        return MaxRewardedAdapter2(adInfo)
    }

}
