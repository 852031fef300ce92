/*
 * Native variant of the Pangle adapter: it has the same "pangle" key and PAGSdk version lookup,
 * with adType overridden to "native".
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxPangleNativeAdapterV2(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {

    override fun vendorName() = "pangle"

    override fun getSdkVersion(): String = PAGSdk.getSDKVersion()

    override fun adType(): String = "native"
}
