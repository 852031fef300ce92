/*
 * Feeds ApiRequests.ResponseHandler results into a Continuation of TopicListResponse?. An empty
 * reply hands null to SafeResumeAction, and a success hands over the typed response unchanged,
 * both run through SafeExecutor's rethrow runner.
 */
package app.gamecenter.continuation

import app.diagnostics2.SafeResumeAction
import app.feed.model.TopicListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class TopicListCallback(private val `$continuation`: Continuation<TopicListResponse?>) : ApiRequests.ResponseHandler<TopicListResponse>() {

    override fun onEmpty(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    /**
     * No cast is needed because the handler itself is typed TopicListResponse, unlike the
     * Any-typed handlers.
     */
    override fun onSuccess(response: TopicListResponse, statusCode: Int, responseHeaders: Map<String, List<String>>) {
        val result = response
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
