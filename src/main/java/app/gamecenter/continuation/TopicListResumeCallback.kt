/*
 * Adapts an Any-typed ApiRequests.ResponseHandler to a Continuation of TopicListResponse?. An
 * empty reply passes null to SafeResumeAction, and a success passes the response cast to
 * TopicListResponse, each run through SafeExecutor's rethrow runner.
 */
package app.gamecenter.continuation

import app.diagnostics2.SafeResumeAction
import app.feed.model.TopicListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class TopicListResumeCallback(private val `$continuation`: Continuation<TopicListResponse?>) : ApiRequests.ResponseHandler<Any>() {

    override fun onEmpty(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    override fun onSuccess(response: Any, statusCode: Int, responseHeaders: Map<String, List<String>>) {
        // Here a non-TopicListResponse result throws ClassCastException, and no value reaches
        // SafeResumeAction.
        val result = response as TopicListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
