/*
 * Connects an ApiRequests response handler to a coroutine waiting for a TagResponse. An empty
 * response resumes the Continuation with null, and a success resumes it with the cast body. Both
 * paths wrap the resume in a SafeResumeAction run by a fresh rethrow runner.
 */
package continuation4

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import model.TagResponse

class FourthResultContinuation(
    continuation: Continuation<TagResponse?>
) : ApiRequests.ResponseHandler<Any>() {

    /** Continuation<TagResponse> delegate */
    @JvmField
    val continuation: Continuation<TagResponse?> = continuation

    override fun onEmpty(responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }

    /**
     * The body is declared Any, so a body of any other type throws ClassCastException here and the
     * continuation is not resumed.
     */
    override fun onSuccess(body: Any, responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, body as TagResponse)
        )
    }
}
