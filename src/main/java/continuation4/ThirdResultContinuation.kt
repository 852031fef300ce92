/*
 * Turns an ApiRequests callback into the result of a coroutine waiting for an AwardResponse. An
 * empty reply resumes the Continuation with null, and a successful reply resumes it with the body
 * cast to AwardResponse. Both go through SafeResumeAction executed by a new rethrow runner.
 */
package continuation4

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import model.AwardResponse

class ThirdResultContinuation(
    continuation: Continuation<AwardResponse?>
) : ApiRequests.ResponseHandler<Any>() {

    /** Continuation<AwardResponse> delegate */
    @JvmField
    val continuation: Continuation<AwardResponse?> = continuation

    override fun onEmpty(responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }

    /**
     * With the handler typed Any, a non-AwardResponse body throws ClassCastException at this cast.
     */
    override fun onSuccess(body: Any, responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, body as AwardResponse)
        )
    }
}
