/*
 * Response listener that ends the page-turn-mode wait with a fixed value, through the same
 * safeResume path as RemoteModeCallback.
 */
package app.swipemode

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

/**
 * Remote request failed
 *
 * Resumes with 0 when the request for the remote mode fails.
 */
class RemoteModeErrorCallback<T>(
    private val continuation: Continuation<Int>
) : ApiRequests.ResponseListener<PageTurnModeResponse> {
    /**
     * Message, code and headers are ignored, so every response delivered here resumes with 0.
     */
    override fun onResponse(
        msg: PageTurnModeResponse?,
        code: Int,
        headers: Map<String, List<String>>?
    ) {
        val logMessage = { "getRemoteMode => failed" }
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, 0)
        )
    }
}
