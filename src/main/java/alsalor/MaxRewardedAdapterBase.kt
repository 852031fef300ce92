/*
 * Loads and shows MAX rewarded ads through the shared loadAd path. The load step sends a name-only
 * vendor with the REWARD position. The show step needs the innerAd stored by a previous load, and
 * otherwise reports AD_NOT_READY.
 */
package alsalor

import pelvavex.AdBean
import ads.model.AdConfigResponse
import ads3.AdPosition
import ads3.AdShowParams
import android.app.Activity
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk

abstract class MaxRewardedAdapterBase constructor(sdk: AppLovinSdk) : MaxMediationAdapterBase(sdk),
    MaxRewardedAdapter {

    override fun loadRewardedAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxRewardedAdapterListener
    ) {
        // The vendor carries only the name; no size or placement key is taken from the parameters.
        val vendor = AdConfigResponse.AdVendor()
        vendor.name = vendorName()
        loadAd(AdBean(vendor, AdPosition.REWARD), RewardedEventForwarder(listener))
    }

    override fun showRewardedAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxRewardedAdapterListener
    ) {
        configureReward(parameters)
        // With no loaded ad, the listener is told that display failed.
        if (innerAd == null) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY)
            return
        }
        // The callback is swapped for a forwarder on the show-time listener, so display, click,
        // close and reward events go to it.
        innerAd?.setCallback(RewardedEventForwarder(listener))
        innerAd?.canShow(AdShowParams(null))
    }
}
