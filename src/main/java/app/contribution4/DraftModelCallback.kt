/*
 * Completes a suspended draft-list request on success by resuming its continuation with the
 * received model, through the same rethrow runner that the error path uses.
 */
package app.contribution4

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.episode.edit.ArticleListResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class DraftModelCallback<T : BaseResponse>(
    private val continuation: CancellableContinuation<ArticleListResponse?>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(model: T) {
        // The cast assumes the request was built for ArticleListResponse; any other model type
        // throws ClassCastException here, before the continuation is resumed.
        val listModel = model as ArticleListResponse
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, listModel)
        )
    }
}
