/*
 * Registers the vendor key "api_renvitec" and takes the SDK version and ad type from the base
 * class.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxMangatonBannerAdapter(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName() = "api_renvitec"
}
