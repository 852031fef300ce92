/*
 * Plugs the "api_pubnative" vendor into the shared interstitial adapter base; no vendor SDK is
 * queried, so the version is a fixed string.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxInterstitialAdapterBase

class MGMaxPubNativeInterstitialAdapter(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "api_pubnative"
    }

    override fun getSdkVersion(): String {
        return "1"
    }
}
