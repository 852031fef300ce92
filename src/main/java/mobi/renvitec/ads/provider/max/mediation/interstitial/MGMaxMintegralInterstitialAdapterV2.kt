/*
 * Plugs the "mintegral" vendor into the shared interstitial adapter base; the version is a
 * hard-coded string, not a value read from any SDK call.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxInterstitialAdapterBase

class MGMaxMintegralInterstitialAdapterV2(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "mintegral"
    }

    override fun getSdkVersion(): String {
        return "MAL_16.5.91"
    }
}
