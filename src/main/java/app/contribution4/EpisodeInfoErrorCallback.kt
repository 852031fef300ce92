package app.contribution4

import app.diagnostics2.SafeResumeAction
import app.episode.edit.ArticleResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class EpisodeInfoErrorCallback<T>(
    private val continuation: CancellableContinuation<ArticleResponse?>
) : ApiRequests.ResponseListener {
    /**
     * Ignores the code, result and headers; the caller only learns that the request failed.
     */
    override fun onResponse(result: Any?, code: Int, headers: MutableMap<*, *>?) {
        // A failed request resumes the caller with null
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, null)
        )
    }
}
