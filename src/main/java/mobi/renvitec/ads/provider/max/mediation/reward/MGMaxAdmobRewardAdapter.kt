/*
 * Plugs the "admob" vendor into the shared rewarded adapter base and reports the Google Mobile Ads
 * version, turned into a string with toString.
 */
package mobi.renvitec.ads.provider.max.mediation.reward

import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import alsalor.MaxRewardedAdapterBase

class MGMaxAdmobRewardAdapter(sdk: AppLovinSdk) : MaxRewardedAdapterBase(sdk) {
    override fun vendorName(): String {
        return "admob"
    }

    override fun getSdkVersion(): String {
        return MobileAds.getVersion().toString()
    }
}
