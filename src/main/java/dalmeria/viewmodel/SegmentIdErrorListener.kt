/*
 * Resumes the segment-id coroutine with 0 whenever the segment-create request reports through the
 * response callback, and passes a SegmentIdFailureLog to AppContext.debugOnly.
 */
package dalmeria.viewmodel

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.AppContext
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import segment.response.SegmentResult

class SegmentIdErrorListener<T>(
    val continuation: CancellableContinuation<Long>,
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(response: T,code: Int,map: Map<String?, List<String?>?>?) {
        // The code and headers are unused, and the cast accepts null.
        val result = (response as SegmentResult?)
        AppContext.debugOnly(SegmentIdFailureLog(result))
        SafeExecutor.getInstance().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, 0L)
        )

    }
}
