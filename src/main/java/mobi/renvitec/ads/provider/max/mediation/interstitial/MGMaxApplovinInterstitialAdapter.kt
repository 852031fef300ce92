/*
 * Plugs the "app_lovin" vendor into the shared interstitial adapter base and reports the static
 * AppLovinSdk.VERSION value as its version string.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxInterstitialAdapterBase

class MGMaxApplovinInterstitialAdapter(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "app_lovin"
    }

    override fun getSdkVersion(): String {
        return AppLovinSdk.VERSION
    }
}
