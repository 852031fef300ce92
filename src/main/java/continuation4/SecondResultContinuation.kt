package continuation4

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import model.FeedResponse

/**
 * Resumes the continuation with null on an empty response, or with the body cast to FeedResponse
 * on success.
 */
class SecondResultContinuation(
    continuation: Continuation<FeedResponse?>
) : ApiRequests.ResponseHandler<FeedResponse>() {

    /** Continuation<FeedResponse> delegate */
    @JvmField
    val continuation: Continuation<FeedResponse?> = continuation

    override fun onEmpty(responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }

    override fun onSuccess(body: FeedResponse, responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, body as FeedResponse)
        )
    }
}
