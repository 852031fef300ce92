/*
 * Plugs the "appic" vendor into the shared interstitial adapter base and reads the version from
 * the APSDK core class each time it is asked.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.ap.android.trunk.sdk.core.APSDK
import com.applovin.sdk.AppLovinSdk
import alsalor.MaxInterstitialAdapterBase

class MGMaxAppicInterstitialAdapterV3(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "appic"
    }

    override fun getSdkVersion(): String {
        return APSDK.getSdkVersion()
    }
}
