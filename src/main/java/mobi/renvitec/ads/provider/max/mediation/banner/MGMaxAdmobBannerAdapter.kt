/*
 * Identifies this MAX ad-view adapter as the "admob" vendor and leaves the ad type to the base
 * class.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import alsalor.MaxAdViewAdapterBase

class MGMaxAdmobBannerAdapter(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName() = "admob"

    /**
     * Reports the linked Google Mobile Ads SDK version as a string.
     */
    override fun getSdkVersion(): String = MobileAds.getVersion().toString()
}
