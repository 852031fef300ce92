/*
 * Builds the content list GET request: the page number and every key and value in filterParams
 * become request parameters, caching is turned off, and the reply is parsed as SearchResponse.
 */
package app.syrenor

import com.alibaba.fastjson.JSONObject
import app.fiction.model.SearchResponse
import app.net.request.RequestBuilder

class ContentListApi {
    fun fetchContentList(
        page: Int,
        filterParams: JSONObject?
    ): RequestBuilder<SearchResponse> {
        // Created for logging, but not passed to any logger
        FetchContentListLog(page, filterParams)
        val builder = RequestBuilder.Options()
        builder.withParam("page", page)
        // A null filterParams adds only the page.
        filterParams?.forEach { (key: String, value: Any?) ->
            builder.withParam(key, value)
        }
        builder.cacheTimeout = 0L
        builder.setSkipCache(true)
        return builder.execute(
            "GET",
            "/api/content/list",
            SearchResponse::class.java
        )
    }
}
