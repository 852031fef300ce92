/*
 * Adapts an ApiRequests response listener to a cancellable coroutine. The continuation is handed
 * to SafeResumeAction, which runs on a SafeExecutor rethrow runner under the label
 * Continuation.safeResume. The status code and headers are never read.
 */
package app.contribution3

import app.contribution.ProofreadResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class ContinuationModelCallback(
    private val continuation: CancellableContinuation<ProofreadResponse>
) : ApiRequests.ResponseListener<ProofreadResponse> {
    override fun onResponse(response: ProofreadResponse?, code: Int, headers: Map<String, List<String>>?) {
        // Resumes with null regardless of the received response
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }
}
