/*
 * Resumes a suspended single-episode request with the successful model, and shares its
 * continuation with EpisodeInfoErrorCallback in FictionEpisodeInfoApi.
 */
package app.contribution4

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.episode.edit.ArticleResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class EpisodeInfoCallback<T : BaseResponse>(
    private val continuation: CancellableContinuation<ArticleResponse?>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(model: T) {
        // A model that is not an ArticleResponse fails this cast, and the continuation is then not
        // resumed.
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, model as ArticleResponse)
        )
    }
}
