/*
 * Plugs the "pubmatic" vendor into the shared interstitial adapter base and reads the version from
 * OpenWrapSDK.getVersion each time it is asked.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import com.pubmatic.sdk.common.OpenWrapSDK
import alsalor.MaxInterstitialAdapterBase

class MGMaxPubmaticInterstitialAdapterV2(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "pubmatic"
    }

    override fun getSdkVersion(): String {
        return OpenWrapSDK.getVersion()
    }
}
