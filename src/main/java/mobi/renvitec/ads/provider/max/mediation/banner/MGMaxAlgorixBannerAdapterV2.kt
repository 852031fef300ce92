/*
 * Registers the "api_algorix" vendor key and takes the SDK version and ad type unchanged from
 * MaxAdViewAdapterBase.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxAlgorixBannerAdapterV2(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName() = "api_algorix"
}
