/*
 * Connects a network response handler to a suspended coroutine. It resumes with the response's
 * data on success and with null on an empty response; only these two callbacks resume it.
 */
package beldavik.role

import kotlin.coroutines.Continuation
import app.diagnostics2.safeResume
import app.util2.ApiRequests

class RoleInfoContinuation(
    private val continuation: Continuation<RoleInfoResponse.RoleInfo?>,
) : ApiRequests.ResponseHandler<RoleInfoResponse>() {
    override fun onSuccess(result: RoleInfoResponse, code: Int, headers: Map<String, List<String>>?) {
        continuation.safeResume(result.data)
    }

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        continuation.safeResume(null)
    }
}
