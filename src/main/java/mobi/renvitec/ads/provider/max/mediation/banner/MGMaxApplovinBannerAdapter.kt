/*
 * Adapter that names the "app_lovin" vendor and leaves the ad type to the base class.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxApplovinBannerAdapter(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName(): String {
        return "app_lovin"
    }

    /**
     * Returns the AppLovin SDK's static VERSION constant instead of querying a running SDK
     * instance.
     */
    override fun getSdkVersion(): String {
        return AppLovinSdk.VERSION
    }

}
