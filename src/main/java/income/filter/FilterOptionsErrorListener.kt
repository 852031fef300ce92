/*
 * Ends a pending filter-options fetch by resuming its continuation with null whenever the request
 * reports a response through this listener.
 */
package income.filter

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class FilterOptionsErrorListener<T>(
    private val continuation: CancellableContinuation<IncomeFilterResponse?>,
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(response: T?, statusCode: Int, headers: Map<String, List<String>>?) {
        // The response, status code and headers are all ignored, so every status gives the same
        // null result.
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
