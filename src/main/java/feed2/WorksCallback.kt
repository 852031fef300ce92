/*
 * Passes work search results to the callback from fetchCached, logging the result count before it
 * forwards the response.
 */
package feed2

import app.callbacks3.BaseResponse
import app.diagnostics2.SearchResultReporter
import app.fiction.model.SearchResponse
import app.util2.ApiRequests

class WorksCallback(private val cb: (BaseResponse?) -> Unit) : ApiRequests.ResponseHandler<SearchResponse>() {

    override fun onSuccess(data: SearchResponse, flag: Int, headers: Map<String, List<String>>?) {

        // A payload that is not a SearchResponse throws (ClassCastException) before this runs.
        val response = data

        // The logged count falls back to 0 when the data list is null.
        SearchResultReporter.logSearchResult(response.data?.size ?: 0, "作品")

        cb(response)
    }

    /**
     * Empty replies log zero and pass null, so the next identical search goes to the network
     * again.
     */
    override fun onEmpty(result: Int, headers: Map<String, List<String>>?) {
        SearchResultReporter.logSearchResult(0, "作品"); cb(null)
    }
}
