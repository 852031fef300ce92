/*
 * Uses the same "admob" vendor key and version lookup as the AdMob banner adapter, but sets the ad
 * type to "native", so one base class serves both formats.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import alsalor.MaxAdViewAdapterBase

class MGMaxAdmobNativeAdapter(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {

    override fun vendorName() = "admob"

    override fun getSdkVersion(): String = MobileAds.getVersion().toString()

    override fun adType(): String = "native"
}
