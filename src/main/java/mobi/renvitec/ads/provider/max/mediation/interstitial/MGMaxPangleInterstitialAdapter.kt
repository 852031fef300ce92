/*
 * Plugs the "pangle" vendor into the shared interstitial adapter base and reads the version from
 * PAGSdk.getSDKVersion each time it is asked.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import alsalor.MaxInterstitialAdapterBase

class MGMaxPangleInterstitialAdapter(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "pangle"
    }

    override fun getSdkVersion(): String {
        return PAGSdk.getSDKVersion()
    }
}
