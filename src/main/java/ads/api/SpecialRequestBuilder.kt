/*
 * Turns an ad config's SpecialRequest into an OkHttp request, or returns null when it has no url.
 * A method of exactly "GET" gets no body. Any other method is sent as POST with the configured
 * body, or with the body from fetchBody when that body is missing or empty. The configured headers
 * are applied first, then appName is set as User-Agent.
 */
package ads.api

import ads.model.AdConfigResponse
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody
import app.util2.AppContext
import ads.cache.ApiRequestBuilder

open class SpecialRequestBuilder {

    companion object {
        val baseUrl: Lazy<String?> = lazy {
            AppContext.getUserAgent(AppContext.application)
        }

        val appName: String? by lazy {
            val ua = baseUrl.value ?: return@lazy null
            val index = ua.indexOf("renvitec")
            // indexOf gives -1 when "renvitec" is absent and 0 when the agent starts with it;
            // both keep the whole agent. Example: "App/1.0 renvitec/2" becomes "App/1.0".
            if (index <= 0) return@lazy ua
            ua.substring(0, index).trimEnd()
        }
    }

    suspend fun build(specialRequest: AdConfigResponse.SpecialRequest?): HttpRequest? {
        // A null specialRequest and a null or empty url both end here.
        if (specialRequest?.url.isNullOrEmpty()) {
            return null
        }
        val requestBuilder = HttpRequest.Builder()
                .url(specialRequest!!.url)
        // The match is exact, so "get" or a null method becomes a POST.
        if (specialRequest.method == "GET") {
            requestBuilder.get()
        } else {
            val body = specialRequest.body?.replace("{toon_req_id}", BaseApiAd.randomString())
            // The body is checked after the placeholder is replaced. With the default fetchBody,
            // which returns null, an empty string is sent.
            val requestBody = if (body.isNullOrEmpty()) {
                fetchBody() ?: ApiRequestBuilder.createRequestBody("")
            } else {
                ApiRequestBuilder.createRequestBody(body)
            }
            requestBuilder.post(requestBody)
        }
        specialRequest.headers?.let {
            if (it.isNotEmpty()) {
                for ((key, value) in it) {
                    requestBuilder.header(key, value)
                }
            }
        }
        val userAgent = baseUrl.value
        // header() replaces earlier values, so this overrides any configured User-Agent.
        appName?.let {
            requestBuilder.header("User-Agent", it)
        }
        return requestBuilder.build()
    }

    open suspend fun fetchBody(): RequestBody? {
        return null
    }
}
