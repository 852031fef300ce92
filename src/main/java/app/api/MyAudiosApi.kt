/*
 * Builds a paged GET request for the myAudios creation-center list. build accepts loose arguments
 * and turns them into a page and a limit, and buildRequest adds both as query parameters before
 * executing.
 */
package app.api

import app.model2.AudioContentListResponse
import app.net.request.RequestBuilder

class MyAudiosApi : ApiRequest<AudioContentListResponse> {
    override fun build(vararg args: Any?): RequestBuilder<AudioContentListResponse> {
        // These defaults, page 0 and limit 20, are used whenever the arguments fail the check
        // below.
        var pageNumber = 0
        var limit = 20
        // Expects (page, limit); anything else falls back to the first page.
        if (args.size != 2 || args[0] !is Int || args[1] !is Int) {
            return buildRequest(pageNumber, limit)
        }
        // Example: build(3, 50) passes the check and requests page 3 with limit 50, while build(3)
        // or build("3", 50) requests page 0 with limit 20.
        pageNumber = args[0] as Int
        limit = args[1] as Int
        return buildRequest(pageNumber, limit)
    }

    fun buildRequest(pageNumber: Int, limit: Int): RequestBuilder<AudioContentListResponse> {
        val options = RequestBuilder.Options()
        options.withParam("page", pageNumber)
        options.withParam("limit", limit)
        return options.execute("GET", "/api/v2/audio/creationCenter/myAudios", AudioContentListResponse::class.java)
    }
}
