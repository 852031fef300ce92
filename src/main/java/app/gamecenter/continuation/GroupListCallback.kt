/*
 * Bridges an ApiRequests.ResponseHandler to a Continuation of GroupListResponse?. An empty reply
 * gives SafeResumeAction null, and a success gives it the response cast to GroupListResponse, each
 * run via SafeExecutor's rethrow runner.
 */
package app.gamecenter.continuation

import app.diagnostics2.SafeResumeAction
import app.model7.GroupListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class GroupListCallback(private val `$continuation`: Continuation<GroupListResponse?>) : ApiRequests.ResponseHandler<Any>() {

    override fun onEmpty(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    override fun onSuccess(response: Any, statusCode: Int, responseHeaders: Map<String, List<String>>) {
        // With the handler typed Any, a response of another class throws ClassCastException here,
        // so the continuation is never handed a value.
        val result = response as GroupListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
