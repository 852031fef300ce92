/*
 * Resumes a suspended correction-submit coroutine from the response callback, handing the reply to
 * SafeExecutor as a SafeResumeAction.
 */
package dalmeria.viewmodel

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class CorrectionErrorListener<T>(
    val continuation: CancellableContinuation<BaseResponse?>,
) : ApiRequests.ResponseListener<T> {
    /**
     * The status code and headers are ignored, and a reply that is not a BaseResponse fails the
     * cast.
     */
    override fun onResponse(response: T,code: Int,headers: Map<String?, List<String?>?>?) {
        // 将结果传递出去
        SafeExecutor.getInstance().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, response as BaseResponse?)
        )
    }
}
