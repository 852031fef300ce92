/*
 * Plugs the "admob" vendor into the shared interstitial adapter base and reports the Google Mobile
 * Ads SDK version, turned into a string with toString.
 */
package mobi.renvitec.ads.provider.max.mediation.interstitial

import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import alsalor.MaxInterstitialAdapterBase

class MGMaxAdmobInterstitialAdapter(sdk: AppLovinSdk) : MaxInterstitialAdapterBase(sdk) {
    override fun vendorName(): String {
        return "admob"
    }

    override fun getSdkVersion(): String {
        return MobileAds.getVersion().toString()
    }
}
