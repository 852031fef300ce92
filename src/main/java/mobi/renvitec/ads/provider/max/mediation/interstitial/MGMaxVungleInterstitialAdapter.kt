/*
 * Plugs the "vungle" vendor into the shared interstitial adapter base and reads the version from
 * the VungleAds.sdkVersion property when asked.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import com.vungle.ads.VungleAds
import alsalor.MaxInterstitialAdapterBase

class MGMaxVungleInterstitialAdapter(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "vungle"
    }

    override fun getSdkVersion(): String {
        return VungleAds.sdkVersion
    }
}
