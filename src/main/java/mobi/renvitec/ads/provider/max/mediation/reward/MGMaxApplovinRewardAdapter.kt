/*
 * Plugs the "app_lovin" vendor into the shared rewarded adapter base and reports the static
 * AppLovinSdk.VERSION value as its version.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxRewardedAdapterBase

class MGMaxApplovinRewardAdapter(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {
    override fun vendorName(): String {
        return "app_lovin"
    }

    override fun getSdkVersion(): String {
        return AppLovinSdk.VERSION
    }
}
