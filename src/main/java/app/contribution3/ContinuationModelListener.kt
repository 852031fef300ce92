/*
 * Adapts a RequestBuilder item listener to a cancellable coroutine. On success, the parsed
 * ProofreadResponse is passed with the continuation to SafeResumeAction, which runs on a
 * SafeExecutor rethrow runner.
 */
package app.contribution3

import app.callbacks3.BaseResponse
import app.contribution.ProofreadResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class ContinuationModelListener(
    private val continuation: CancellableContinuation<ProofreadResponse>
) : RequestBuilder.ItemListener<ProofreadResponse> {
    override fun onSuccess(response: ProofreadResponse) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, response as ProofreadResponse)
        )
    }
}
