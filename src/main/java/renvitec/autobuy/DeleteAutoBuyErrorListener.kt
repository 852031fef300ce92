/*
 * Resumes a suspended delete request from the general response callback.
 */
package renvitec.autobuy

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class DeleteAutoBuyErrorListener(
        private val continuation: CancellableContinuation<BaseResponse>
) : ApiRequests.ResponseListener<BaseResponse> {
    override fun onResponse(response: BaseResponse?, code: Int, headers: Map<String, List<String>>?) {
        // Unlike the list listener, this passes a null response on as null, and the caller's
        // success check handles it.
        val result = response
        SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }
}
