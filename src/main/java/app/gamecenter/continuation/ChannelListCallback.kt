/*
 * Bridges an ApiRequests.ResponseHandler to a Continuation of ChannelListResponse?. An empty reply
 * passes null to SafeResumeAction, and a successful reply passes the response cast to
 * ChannelListResponse, both run through SafeExecutor's rethrow runner.
 */
package app.gamecenter.continuation

import app.diagnostics2.SafeResumeAction
import app.model7.ChannelListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ChannelListCallback(private val `$continuation`: Continuation<ChannelListResponse?>) : ApiRequests.ResponseHandler<Any>() {

    override fun onEmpty(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    override fun onSuccess(response: Any, statusCode: Int, responseHeaders: Map<String, List<String>>) {
        // The handler is typed Any, so a response of any other type throws ClassCastException here
        // and nothing is handed to the continuation.
        val result = response as ChannelListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
