package app.gamecenter.continuation

import app.diagnostics2.SafeResumeAction
import app.gamecenter.data.TopicListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class DataTopicListResumeCallback(private val `$continuation`: Continuation<TopicListResponse?>) : ApiRequests.ResponseHandler() {

    /**
     * An empty reply passes null on, so callers must treat TopicListResponse as optional.
     */
    override fun onEmpty(statusCode: Int, responseHeaders: Map<*, *>) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, null))
    }

    override fun onSuccess(response: Any, statusCode: Int, responseHeaders: Map<*, *>) {
        // The cast fails with ClassCastException unless the response is the data package's
        // TopicListResponse.
        val result = response as TopicListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(`$continuation`, result))
    }
}
