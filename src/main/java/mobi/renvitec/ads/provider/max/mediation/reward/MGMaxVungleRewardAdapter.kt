/*
 * Plugs the "vungle" vendor into the shared rewarded adapter base and reads the version from the
 * VungleAds.sdkVersion property when asked.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.applovin.sdk.AppLovinSdk
import com.vungle.ads.VungleAds
import alsalor.MaxRewardedAdapterBase

class MGMaxVungleRewardAdapter(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {
    override fun vendorName(): String {
        return "vungle"
    }

    override fun getSdkVersion(): String {
        return VungleAds.sdkVersion
    }
}
