/*
 * Adapts a callback-style ApiRequests.ResponseHandler to a coroutine Continuation of
 * BaseResponse?. An empty reply hands null to SafeResumeAction, and a successful reply hands over
 * the response itself, each run through SafeExecutor's rethrow runner.
 */
package app.gamecenter.continuation

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class BaseResponseCallback(private val `$continuation`: Continuation<BaseResponse?>) : ApiRequests.ResponseHandler<BaseResponse>() {

    override fun onEmpty(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        // Null is a valid value here because the continuation is typed BaseResponse?, so callers
        // must treat null as "no body".
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    override fun onSuccess(response: BaseResponse, statusCode: Int, responseHeaders: Map<String, List<String>>) {
        val result = response
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
