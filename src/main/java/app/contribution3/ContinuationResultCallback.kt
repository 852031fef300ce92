/*
 * Adapts an ApiRequests response listener to a plain Continuation for AllowStatusResponse. The
 * response, which may be null, goes with the continuation to SafeResumeAction on a rethrow runner.
 * The code and headers are ignored.
 */
package app.contribution3

import api.writing.AllowStatusResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationResultCallback(
    private val continuation: Continuation<AllowStatusResponse>
) : ApiRequests.ResponseListener<AllowStatusResponse> {
    override fun onResponse(response: AllowStatusResponse?, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, response as AllowStatusResponse?)
        )
    }
}
