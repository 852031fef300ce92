/*
 * Adapts a request's success callback to a waiting coroutine. The delivered BaseResponse subtype
 * resumes the continuation through SafeResumeAction, run under the name Continuation.safeResume.
 */
package app.feed3

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class SafeResumeSuccessListener<T : BaseResponse>(private val continuation: CancellableContinuation<BaseResponse>) :
    RequestBuilder.ItemListener<T> {
    override fun onSuccess(it: T) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, it))
    }
}
