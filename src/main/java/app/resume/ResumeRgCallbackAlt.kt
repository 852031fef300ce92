/*
 * Resumes a continuation from a response handler: with the BaseResponse on success, or with null
 * on an empty response. The extra code and map are ignored.
 */
package app.resume

import app.callbacks3.BaseResponse
import app.diagnostics2.safeResume
import app.util2.ApiRequests
import kotlin.coroutines.Continuation

class ResumeRgCallbackAlt(private val continuation: Continuation<BaseResponse?>) :
    ApiRequests.ResponseHandler<BaseResponse>() {

    override fun onSuccess(result: BaseResponse, extInt: Int, extMap: Map<String?, List<String?>?>?) {
        continuation.safeResume(result)
    }

    override fun onEmpty(extInt: Int, extMap: Map<String?, List<String?>?>?) {
        continuation.safeResume(null)
    }
}
