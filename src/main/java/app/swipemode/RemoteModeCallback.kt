/*
 * Success listener for the page-turn-mode request. It resumes the waiting coroutine with the
 * server's mode through SafeExecutor's rethrow runner.
 */
package app.swipemode

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class RemoteModeCallback<T : BaseResponse>(
    private val continuation: Continuation<Int>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(
        response: T
    ) {
        // The cast throws ClassCastException for any other response type.
        val res = response as PageTurnModeResponse
        val logMessage = { "getRemoteMode => ${res.data?.mode}" }
        // Missing data or a missing mode resumes with 0.
        val integer = res.data?.mode ?: 0
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, integer)
        )
    }
}
