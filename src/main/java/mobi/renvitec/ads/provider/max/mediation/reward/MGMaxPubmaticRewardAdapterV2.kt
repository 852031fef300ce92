/*
 * Plugs the "pubmatic" vendor into the shared rewarded adapter base and reads the version from
 * OpenWrapSDK.getVersion each time it is asked.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.applovin.sdk.AppLovinSdk
import com.pubmatic.sdk.common.OpenWrapSDK
import alsalor.MaxRewardedAdapterBase

class MGMaxPubmaticRewardAdapterV2(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {
    override fun vendorName(): String {
        return "pubmatic"
    }

    override fun getSdkVersion(): String {
        return OpenWrapSDK.getVersion()
    }
}
