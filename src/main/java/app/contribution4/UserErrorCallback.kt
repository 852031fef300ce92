/*
 * Resumes a suspended episode-list request with null when the error listener fires, so the caller
 * gets null as its result.
 */
package app.contribution4

import api.writing.EpisodeList
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class UserErrorCallback(
    private val continuation: CancellableContinuation<EpisodeList?>
) : ApiRequests.ResponseListener<EpisodeList> {
    /**
     * The result, code and headers are ignored, so every error ends in the same null result.
     */
    override fun onResponse(result: EpisodeList?, code: Int, headers: Map<String, List<String>>?) {
        // A failed request resumes the caller with null
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }
}
