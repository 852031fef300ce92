/*
 * Ad-view adapter for the "pangle" vendor that looks up its version from PAGSdk on each call; the
 * ad type comes from the base class.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxPangleBannerAdapter(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName() = "pangle"

    override fun getSdkVersion(): String = PAGSdk.getSDKVersion()
}
