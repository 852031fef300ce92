/*
 * Posts an account-deletion record with no parameters and suspends until the handler resumes with
 * the reply. A caller can pass that reply to recordDeleteResult.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.coroutine.BaseViewModel
import app.util2.ApiRequests
import app.diagnostics2.safeResume
import kotlin.coroutines.suspendCoroutine

suspend fun BaseViewModel.recordDeleteRequest() = suspendCoroutine<BaseResponse?> { response ->
    ApiRequests.postWithParams("/api/v2/passport/users/recordDeleteRequest",
            null,
            null,
            object : ApiRequests.ResponseHandler<BaseResponse>() {
                // An empty reply resumes with null, so the coroutine does not stay suspended.
                override fun onEmpty(statusCode: Int, errorMessage: Map<String, List<String>>?) {
                    response.safeResume(null)
                }
                override fun onSuccess(data: BaseResponse?, statusCode: Int, errorMessage: Map<String, List<String>>?) {
                    response.safeResume(data as BaseResponse)
                }
            },
            BaseResponse::class.java
    )
}
