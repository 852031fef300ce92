/*
 * Ad-view adapter for the "appic" vendor that differs from the base class only in its name and
 * version string.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import com.ap.android.trunk.sdk.core.APSDK
import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxAppicBannerAdapterV3(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {
    override fun vendorName(): String {
        return "appic"
    }

    /**
     * Reads the version from APSDK each time it is called.
     */
    override fun getSdkVersion(): String {
        return APSDK.getSdkVersion()
    }
}
