/*
 * Resumes a plain, non-cancellable Continuation waiting for a category list. A successful response
 * passes its result through a block posted to SafeExecutor. An empty response is instead handed,
 * paired with null, to a SafeResumeAction run by SafeExecutor.execute, so the waiting caller is
 * released in both cases.
 */
package feed2

import app.diagnostics2.SafeResumeAction
import app.feed.model.CategoryListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SearchResultCallback(
    val searchResultContinuation: Continuation<CategoryListResponse?>
) : ApiRequests.ResponseHandler<CategoryListResponse>() {

    override fun onSuccess(result: CategoryListResponse, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().post("Continuation.safeResume") {
            searchResultContinuation.resume(result)
        }
    }

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(searchResultContinuation, null))
    }
}
