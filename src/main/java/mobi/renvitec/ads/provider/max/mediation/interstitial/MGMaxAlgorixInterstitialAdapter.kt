/*
 * Plugs the "api_algorix" vendor into the shared interstitial adapter base; no vendor SDK is
 * queried, so the version is a fixed string.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxInterstitialAdapterBase

class MGMaxAlgorixInterstitialAdapter(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "api_algorix"
    }

    override fun getSdkVersion(): String {
        return "1"
    }
}
