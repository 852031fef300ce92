/*
 * Turns the raw-response callback of the send-code request into a coroutine resume, casting the
 * body to BaseResponse, which is null when the body is.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.diagnostics2.safeResume
import kotlin.coroutines.Continuation

class FetchCodeResponseListener<T>(private val continuation: Continuation<BaseResponse?>) : ApiRequests.ResponseListener<T> {
    override fun onResponse(data: T?, statusCode: Int, errorMessage: Map<String, List<String>>?) {
        continuation.safeResume(data as BaseResponse?)
    }
}
