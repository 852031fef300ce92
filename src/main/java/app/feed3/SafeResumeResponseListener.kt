/*
 * Adapts a request's response callback to a waiting coroutine. Whatever response arrives, even
 * null, is cast to BaseResponse and handed with the continuation to SafeResumeAction.
 */
package app.feed3

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class SafeResumeResponseListener<T>(private val continuation: CancellableContinuation<BaseResponse>) :
    ApiRequests.ResponseListener<T> {
    override fun onResponse(response: T?, responseCode: Int, headerFields: Map<String, List<String>>?) {

        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, response as BaseResponse?))
    }
}
