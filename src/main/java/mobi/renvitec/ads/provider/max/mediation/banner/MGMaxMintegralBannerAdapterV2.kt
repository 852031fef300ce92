/*
 * Banner adapter for the "mintegral" vendor.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxMintegralBannerAdapterV2(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName(): String {
        return "mintegral"
    }

    /**
     * Returns a fixed literal instead of asking the vendor SDK, so it has to be edited by hand
     * whenever the reported version should change.
     */
    override fun getSdkVersion(): String {
        return "MAL_16.5.91"
    }
}
