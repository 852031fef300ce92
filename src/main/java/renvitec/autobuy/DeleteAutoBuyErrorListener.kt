package renvitec.autobuy

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class DeleteAutoBuyErrorListener(
        private val continuation: CancellableContinuation<BaseResponse>
) : ApiRequests.ResponseListener {
    /**
     * This path also resumes the delete coroutine with whatever response arrived, which may be
     * null.
     */
    override fun onResponse(response: Any?, code: Int, params: MutableMap<Any?, Any?>?) {
        val result = response as BaseResponse?
        SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }
}
