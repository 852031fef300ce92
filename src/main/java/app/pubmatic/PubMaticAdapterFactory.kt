/*
 * Registers PubMatic as an ad source. It creates the banner, interstitial or rewarded adapter for
 * a bean. It initializes the SDK by setting a store URL built from the app package name. It
 * reports usability from a one-time class availability check.
 */
package app.pubmatic

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import ads3.ToonAdError
import app.util2.AppHelper
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import handler.WorkerHelper
import java.net.URL

class PubMaticAdapterFactory : AdSupplier("pubmatic") {
    override fun loadBanner(bean: AdBean): BaseAd2<*> {
        return PubMaticBannerAdapter(bean)
    }

    override fun loadInterstitial(bean: AdBean): BaseAd2<*> {
        return PubMaticInterstitialAdapter(bean)
    }

    override fun loadReward(bean: AdBean): BaseAd2<*> {
        return PubMaticRewardedAdapter(bean)
    }


    override fun doInit() {
        // Init runs on the main thread, and any throw, such as a malformed URL, becomes an init
        // failure.
        WorkerHelper.runOrPostOnMain {
            try {
                // set info
                val applicationInfo = POBApplicationInfo()
                applicationInfo.storeURL = URL("https://play.google.com/store/apps/details?id=${AppHelper.getPackageName()}");
                OpenWrapSDK.setApplicationInfo(applicationInfo)

                notifyInitSuccess()
            } catch (e: Throwable) {
                notifyInitFailed(ToonAdError(e.message))
            }
        }
    }

    override fun isUsable(): Boolean {
        return sdkAvailable
    }

    companion object {
        /**
         * Computed once per process by SdkAvailabilityCheck, on the first isUsable call.
         */
        private val sdkAvailable: Boolean by lazy(SdkAvailabilityCheck)
    }

}
