/*
 * Lets a coroutine suspended on a BaseResponse resume from an ApiRequests callback. An empty
 * response yields null, and a success yields the body cast to BaseResponse. Each path runs a
 * SafeResumeAction through a newly created rethrow runner and ignores the status code and headers.
 */
package continuation4

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class RawResultContinuation(
    continuation: Continuation<BaseResponse?>
) : ApiRequests.ResponseHandler<Any>() {

    /** Continuation<BaseResponse> delegate */
    @JvmField
    val continuation: Continuation<BaseResponse?> = continuation

    override fun onEmpty(responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }

    /**
     * The cast fails with ClassCastException when the body is not a BaseResponse, because the
     * handler accepts Any.
     */
    override fun onSuccess(body: Any, responseCode: Int, headers: Map<String, List<String>>) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, body as BaseResponse)
        )
    }
}
