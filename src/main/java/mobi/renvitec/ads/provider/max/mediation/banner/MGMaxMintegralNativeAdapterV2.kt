/*
 * Native counterpart of the Mintegral banner adapter: it has the same vendor key and fixed version
 * literal, with the ad type set to "native".
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxMintegralNativeAdapterV2(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName(): String {
        return "mintegral"
    }

    override fun getSdkVersion(): String {
        return "MAL_16.5.91"
    }

    override fun adType(): String {
        return "native"
    }
}
