/*
 * Builds the HTTP request from the vendor's special-request config through requestHelper;
 * subclasses can override fetchSpecialRequest to supply another config.
 */
package ads.api

import ad.Ad2
import pelvavex.AdBean
import okhttp3.Request as HttpRequest
import ads.model.AdConfigResponse

abstract class BaseSpecialRequestApiAd<T: Ad2>(adRequest: AdBean) : BaseApiAd<T>(adRequest) {

    open val requestHelper: SpecialRequestBuilder = SpecialRequestBuilder()

    protected open suspend fun fetchSpecialRequest(): AdConfigResponse.SpecialRequest? {
        return adRequest.vendor.specialRequest
    }

    /**
     * Both a missing config and a null build throw, which BaseApiAd reports as a load failure.
     */
    override suspend fun buildRequest(): HttpRequest {
        val specialRequest = fetchSpecialRequest() ?: throw NullPointerException("empty SpecialRequest")
        return requestHelper.build(specialRequest) ?: throw NullPointerException("empty SpecialRequest")
    }
}
