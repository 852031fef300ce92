/*
 * Builds a GET request for the common homepage suggestions with a fixed type parameter of 9 and a
 * zero cache timeout.
 */
package app.api

import app.model2.BannerResponse
import app.net.request.RequestBuilder

class HomepageSuggestionsApi : ApiRequest<BannerResponse> {
    /**
     * Any arguments are ignored, and build always delegates to buildRequest.
     */
    override fun build(vararg args: Any?): RequestBuilder<BannerResponse> {
        return buildRequest()
    }

    fun buildRequest(): RequestBuilder<BannerResponse> {
        val options = RequestBuilder.Options()
        options.withParam("type", 9)
        options.cacheTimeout = 0L
        return options.execute("GET", "/api/homepage/commonSuggestions", BannerResponse::class.java)
    }
}
