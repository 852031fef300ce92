/*
 * Resumes a suspended draft-list request with null when the request reports through its error
 * listener, so the waiting coroutine gets null as its result.
 */
package app.contribution4

import app.diagnostics2.SafeResumeAction
import app.episode.edit.ArticleListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

internal class DraftErrorCallback(
    private val continuation: CancellableContinuation<ArticleListResponse?>
) : ApiRequests.ResponseListener<ArticleListResponse> {
    /**
     * The result, code and headers are never read, so every error resumes with the same null
     * whatever the server sent.
     */
    override fun onResponse(result: ArticleListResponse?, code: Int, headers: Map<String, List<String>>?) {
        // A failed request resumes the caller with null
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }
}
