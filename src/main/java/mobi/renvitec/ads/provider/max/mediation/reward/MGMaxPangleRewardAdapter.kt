/*
 * Plugs the "pangle" vendor into the shared rewarded adapter base and reads the version from
 * PAGSdk.getSDKVersion each time it is asked.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import alsalor.MaxRewardedAdapterBase

class MGMaxPangleRewardAdapter(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {
    override fun vendorName(): String {
        return "pangle"
    }

    override fun getSdkVersion(): String {
        return PAGSdk.getSDKVersion()
    }
}
