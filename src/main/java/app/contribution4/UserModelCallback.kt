/*
 * Completes a suspended episode-list request on success by resuming its continuation with the
 * received model through the rethrow runner.
 */
package app.contribution4

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import api.writing.EpisodeList
import kotlinx.coroutines.CancellableContinuation

class UserModelCallback<T : BaseResponse>(
    private val continuation: CancellableContinuation<EpisodeList?>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(model: T) {
        // A model that is not an EpisodeList throws ClassCastException here, so the continuation
        // is then not resumed.
        val listModel = model as EpisodeList
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, listModel)
        )
    }
}
