/*
 * Resumes the waiting coroutine with whatever BooleanMapResponse arrives.
 */
package net.telvirix

import app.callbacks3.BooleanMapResponse
import app.diagnostics2.safeResume
import app.util2.ApiRequests
import episodes.Result
import kotlinx.coroutines.CancellableContinuation

class ResultResponseCallback<T>(
    private val continuation: CancellableContinuation<Result<out BooleanMapResponse?>>
) : ApiRequests.ResponseListener<BooleanMapResponse> {
    override fun onResponse(obj: BooleanMapResponse?, what: Int, rawResponse: Map<String, List<String>>?) {
        // Null and error payloads still arrive as Success, so the caller must inspect the wrapped
        // value.
        continuation.safeResume(Result.Success(obj as BooleanMapResponse?))
    }
}
