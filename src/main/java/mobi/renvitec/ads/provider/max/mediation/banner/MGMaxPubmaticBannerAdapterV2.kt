/*
 * Adapter for the "pubmatic" vendor.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxPubmaticBannerAdapterV2(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName(): String {
        return "pubmatic"
    }

    /**
     * Returns the same fixed literal as the Mintegral adapters rather than a value read from a
     * vendor SDK.
     */
    override fun getSdkVersion(): String {
        return "MAL_16.5.91"
    }
}
