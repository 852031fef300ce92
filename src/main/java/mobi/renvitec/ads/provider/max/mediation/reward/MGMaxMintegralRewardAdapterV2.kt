/*
 * Plugs the "mintegral" vendor into the shared rewarded adapter base and returns the same
 * hard-coded version string as its interstitial counterpart.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxRewardedAdapterBase

class MGMaxMintegralRewardAdapterV2(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {

    override fun vendorName(): String {
        return "mintegral"
    }

    override fun getSdkVersion(): String {
        return "MAL_16.5.91"
    }
}
