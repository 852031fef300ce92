/*
 * Connects an ApiRequests.ResponseHandler to a Continuation of TopicListResponse?. An empty reply
 * sends null to SafeResumeAction, and a successful reply sends the response cast to
 * TopicListResponse, each run through SafeExecutor's rethrow runner.
 */
package app.gamecenter.continuation

import app.diagnostics2.SafeResumeAction
import app.feed.model.TopicListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class DataTopicListCallback(private val `$continuation`: Continuation<TopicListResponse?>) : ApiRequests.ResponseHandler<Any>() {

    override fun onEmpty(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    override fun onSuccess(response: Any, statusCode: Int, responseHeaders: Map<String, List<String>>) {
        // Because the handler accepts Any, a response that is not a TopicListResponse fails with
        // ClassCastException before SafeResumeAction is built.
        val result = response as TopicListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
