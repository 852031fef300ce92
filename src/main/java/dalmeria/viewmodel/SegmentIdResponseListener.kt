/*
 * On a successful segment-create reply, resumes the waiting coroutine with the returned segment id
 * through SafeExecutor.
 */
package dalmeria.viewmodel

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import segment.response.SegmentResult

class SegmentIdResponseListener<T : BaseResponse>(
    val continuation: CancellableContinuation<Long>,
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(it: T) {
        // The reply must be a SegmentResult or the cast throws; missing data or a missing id
        // resumes with 0, the same value the error listener uses.
        val result = (it as SegmentResult)
        SafeExecutor.getInstance().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, (result.data?.segmentId ?: 0L))
        )
    }
}
