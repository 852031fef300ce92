/*
 * Resumes a suspended caller with the content string from a successful response. A failed response
 * or missing content resumes it with an empty string, so the caller cannot tell a failure from
 * empty content.
 */
package app.contribution.data

import api.writing.ContentResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.util2.ApiRequests

class ContinuationStringCallback(private val continuation: CancellableContinuation<String>) : ApiRequests.ResponseListener<ContentResponse> {

    override fun onResponse(response: ContentResponse?, code: Int, headers: Map<String, List<String>>?) {
        val contentResponse = response as ContentResponse?
        if (ApiRequests.isSuccessResponse(contentResponse)) {
            continuation.resume(contentResponse?.data?.content ?: "")
        } else {
            continuation.resume("")
        }
    }
}
