/*
 * Is the failure side of the episode-info request: it resumes the shared continuation with null,
 * which fetchEpisodeInfo then returns to its caller.
 */
package app.contribution4

import app.diagnostics2.SafeResumeAction
import app.episode.edit.ArticleResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class EpisodeInfoErrorCallback(
    private val continuation: CancellableContinuation<ArticleResponse?>
) : ApiRequests.ResponseListener<ArticleResponse> {
    /**
     * The result, code and headers are ignored, so every error yields null whatever its status
     * code.
     */
    override fun onResponse(result: ArticleResponse?, code: Int, headers: Map<String, List<String>>?) {
        // A failed request resumes the caller with null
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }
}
