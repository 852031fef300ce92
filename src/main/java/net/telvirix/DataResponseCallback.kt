/*
 * Bridges a listener-style episode list request into a coroutine by resuming the waiting
 * continuation exactly once per response.
 */
package net.telvirix

import app.buffer.CollectionUtils2
import app.diagnostics2.safeResume
import app.fiction.model.EpisodeListResponse
import app.util2.ApiRequests
import episodes.Result
import kotlinx.coroutines.CancellableContinuation

class DataResponseCallback<T>(
    private val continuation: CancellableContinuation<Result<out EpisodeListResponse>>
) : ApiRequests.ResponseListener<EpisodeListResponse> {
    override fun onResponse(obj: EpisodeListResponse?, what: Int, rawResponse: Map<String, List<String>>?) {
        val response = obj as EpisodeListResponse?
        if (response != null && CollectionUtils2.isNotEmpty(
                response.data
            )
        ) {
            continuation.safeResume(Result.Success(response))
        } else {
            // Failed carries a fresh empty EpisodeListResponse, so callers never receive a null
            // payload.
            continuation.safeResume(Result.Failed(EpisodeListResponse()))
        }
    }
}
