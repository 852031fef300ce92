/*
 * Plugs the "appic" vendor into the shared rewarded adapter base and reads the version from the
 * APSDK core class each time it is asked.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.ap.android.trunk.sdk.core.APSDK
import com.applovin.sdk.AppLovinSdk
import alsalor.MaxRewardedAdapterBase

class MGMaxAppicRewardAdapterV3(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {
    override fun vendorName(): String {
        return "appic"
    }

    override fun getSdkVersion(): String {
        return APSDK.getSdkVersion()
    }
}
