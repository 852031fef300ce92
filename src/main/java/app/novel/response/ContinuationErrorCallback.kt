/*
 * Response listener that resumes a suspended series request with null. The resume runs through
 * SafeExecutor's rethrowing runner under a fixed label, so fetchSeries sees no data.
 */
package app.novel.response

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationErrorCallback<T>(
    private val continuation: Continuation<ContentListResponse?>
) : ApiRequests.ResponseListener<T> {

    override fun onResponse(response: T?, statusCode: Int, headers: Map<String, List<String>>?) {
        // A failed request resumes the caller with no result
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
