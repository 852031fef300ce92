/*
 * Loads MAX banner-style ads through the shared loadAd path. It builds a vendor from the MAX
 * response parameters and the ad format, tags it with adType, and sends it with the READER_BANNER
 * position. Load events reach MAX through an AdViewEventForwarder.
 */
package alsalor

import pelvavex.AdBean
import ads.model.AdConfigResponse
import ads3.AdPosition
import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils

abstract class MaxAdViewAdapterBase(sdk: AppLovinSdk) : MaxMediationAdapterBase(sdk),
    MaxAdViewAdapter {

    /**
     * The "width" and "height" custom parameters override the format size. For example, a response
     * with only width "320" keeps the format's height. A non-numeric value makes toInt throw.
     */
    open fun createVendor(
        parameters: MaxAdapterResponseParameters,
        format: MaxAdFormat
    ): AdConfigResponse.AdVendor {
        val vendor = AdConfigResponse.AdVendor()
        vendor.name = vendorName()
        val size: AppLovinSdkUtils.Size = format.size
        vendor.width = parameters.customParameters.getString("width")?.toInt() ?: size.width
        vendor.height = parameters.customParameters.getString("height")?.toInt() ?: size.height
        vendor.adUnitId = parameters.customParameters.getString("placement_key")
        return vendor
    }

    override fun loadAdViewAd(
        parameters: MaxAdapterResponseParameters,
        format: MaxAdFormat,
        activity: Activity,
        listener: MaxAdViewAdapterListener
    ) {
        try {
            val vendor = createVendor(parameters, format)
            // The type is set here, after createVendor, so an adType override applies even when a
            // subclass replaces createVendor.
            vendor.type = adType()
            loadAd(AdBean(vendor, AdPosition.READER_BANNER), AdViewEventForwarder(listener))
        } catch (e: Throwable) {
            listener.onAdViewAdLoadFailed(
                MaxAdapterError(0, e.message)
            )
        }
    }

    open fun adType(): String {
        return "banner"
    }
}
