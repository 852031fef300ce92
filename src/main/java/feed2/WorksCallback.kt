package feed2

import app.callbacks3.BaseResponse
import app.diagnostics2.SearchResultReporter
import app.fiction.model.SearchResponse
import app.util2.ApiRequests

/**
 * Logs the work result count, zero on an empty reply, then passes the response or null to cb.
 */
class WorksCallback(private val cb: (BaseResponse?) -> Unit) : ApiRequests.ResponseHandler() {

    override fun onSuccess(data: Any?, flag: Int, headers: Map<String?, String?>?) {

        // A payload that is not a SearchResponse throws here.
        val response = data as SearchResponse

        SearchResultReporter.logSearchResult(response.data?.size ?: 0, "作品")

        cb(response)
    }

    override fun onEmpty(result: Int, headers: Map<String?, String?>?) {
        SearchResultReporter.logSearchResult(0, "作品"); cb(null)
    }
}
