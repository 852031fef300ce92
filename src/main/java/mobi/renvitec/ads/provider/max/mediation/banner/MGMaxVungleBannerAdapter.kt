/*
 * Adapter for the "vungle" vendor; the ad type stays with the base class.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import com.vungle.ads.VungleAds
import alsalor.MaxAdViewAdapterBase

class MGMaxVungleBannerAdapter(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName() = "vungle"

    /**
     * Asks VungleAds for its SDK version on each call.
     */
    override fun getSdkVersion(): String {
        return VungleAds.getSdkVersion()
    }
}
