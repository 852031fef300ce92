/*
 * Builds the AdConfigResponse.AdVendor from the custom parameters of a MAX response, falling back
 * to vendorName() and the ad format's size when a key is missing. A nested special_request bundle
 * becomes a SpecialRequest through fastjson.
 */
package mobi.renvitec.ads.provider.max.mediation.banner

import ads.model.AdConfigResponse
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import alsalor.MaxAdViewAdapterBase

class MGMaxOpenRTBBannerAdapterV2(sdk: AppLovinSdk) : MaxAdViewAdapterBase(sdk) {

    override fun vendorName() = "OpenRTB"

    override fun createVendor(parameters: MaxAdapterResponseParameters, format: MaxAdFormat): AdConfigResponse.AdVendor {
        try {
            val size = format.getSize()
            return AdConfigResponse.AdVendor().apply {
                this.name = parameters.getCustomParameters().getString("vendor")
                    ?: vendorName()
                // Width and height are strings parsed with toInt(): "320" becomes 320, and an
                // absent key falls back to the format size. A non-numeric value throws
                // NumberFormatException out of this method.
                this.width = parameters.getCustomParameters().getString("width")
                    ?.toInt() ?: size.width
                this.height = parameters.getCustomParameters().getString("height")
                    ?.toInt() ?: size.height
                // When no price key is present, the price defaults to 50.
                this.price = parameters.getCustomParameters().getString("price")
                    ?.toInt() ?: 50
                this.type = "banner"
                parameters.getCustomParameters().getString("type")?.let {
                    this.type = it
                }
                // Each bundle entry is copied into a JSON object and round-tripped through
                // fastjson. When the bundle is missing, the object stays empty and is still
                // parsed.
                val bundle = parameters.getCustomParameters().getBundle("special_request")
                val jsonObject = JSONObject()
                bundle?.keySet()?.forEach {
                    jsonObject.put(it, bundle.get(it))
                }
                this.specialRequest = JSON.parseObject(
                    jsonObject.toString(),
                    AdConfigResponse.SpecialRequest::class.java
                )
            }
        } catch (e: Throwable) {
            throw e
        }
    }

}
