/*
 * Passes topic search results to the callback from fetchCached, logging how many topics came back
 * before it forwards the response.
 */
package feed2

import app.callbacks3.BaseResponse
import app.diagnostics2.SearchResultReporter
import app.feed.model.ForumPageResponse
import app.util2.ApiRequests

class TopicsCallback(private val cb: (BaseResponse?) -> Unit) : ApiRequests.ResponseHandler<ForumPageResponse>() {

    override fun onSuccess(data: ForumPageResponse, flag: Int, headers: Map<String, List<String>>?) {

        // A payload that is not a ForumPageResponse throws (ClassCastException) before this runs.
        val response = data

        // The count is the size of the data list, or 0 when that list is null.
        SearchResultReporter.logSearchResult(response.data?.size ?: 0, "话题")

        cb(response)
    }

    /**
     * An empty reply logs zero results and passes null, which fetchCached stores but treats as a
     * cache miss.
     */
    override fun onEmpty(result: Int, headers: Map<String, List<String>>?) {
        SearchResultReporter.logSearchResult(0, "话题"); cb(null)
    }
}
