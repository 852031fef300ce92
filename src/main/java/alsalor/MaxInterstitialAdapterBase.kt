/*
 * Loads and shows MAX interstitials through the shared loadAd path. The load step sends a
 * name-only vendor with the INTERSTITIAL position. The show step only works after a load has
 * stored innerAd.
 */
package alsalor

import pelvavex.AdBean
import ads.model.AdConfigResponse
import ads3.AdPosition
import ads3.AdShowParams
import android.app.Activity
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk

abstract class MaxInterstitialAdapterBase(sdk: AppLovinSdk) : MaxMediationAdapterBase(sdk),
    MaxInterstitialAdapter {

    override fun loadInterstitialAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxInterstitialAdapterListener
    ) {
        // Unlike the banner path, no size or placement key is read from the parameters.
        val vendor = AdConfigResponse.AdVendor()
        vendor.name = vendorName()
        loadAd(AdBean(vendor, AdPosition.INTERSTITIAL), InterstitialEventForwarder(listener))
    }

    override fun showInterstitialAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxInterstitialAdapterListener
    ) {
        configureReward(parameters)
        // With no loaded ad, the listener is told that display failed.
        if (innerAd == null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY)
            return
        }
        // The callback is replaced so that show-time events reach the listener given to this call,
        // not the one given at load time.
        innerAd?.setCallback(InterstitialEventForwarder(listener))
        innerAd?.canShow(AdShowParams(null))
    }
}
