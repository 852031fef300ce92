/*
 * Bridges a response handler to a coroutine continuation. A successful role list response resumes
 * it with the result; an empty response resumes it with null.
 */
package app.resume

import app.comic.model.RoleListResponse
import app.diagnostics2.safeResume
import app.util2.ApiRequests
import kotlin.coroutines.Continuation

/**
 * Adapter for a response callback that resumes a continuation with the result.
 */
class ResumePvCallback(private val continuation: Continuation<RoleListResponse?>) :
    ApiRequests.ResponseHandler<RoleListResponse>() {

    override fun onSuccess(
        result: RoleListResponse,
        statusCode: Int,
        headers: Map<String?, List<String?>?>?
    ) {
        continuation.safeResume(result)
    }

    /**
     * The status code and headers are ignored on both paths.
     */
    override fun onEmpty(statusCode: Int, headers: Map<String?, List<String?>?>?) {
        continuation.safeResume(null)
    }
}
