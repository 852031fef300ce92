package app.resume

import app.callbacks3.BaseResponse
import app.diagnostics2.safeResume
import app.util2.ApiRequests
import kotlin.coroutines.Continuation

/**
 * Resumes a continuation with the received result, or with null when none arrives.
 */
class ResumeRgCallback(
    private val continuation: Continuation<BaseResponse?>
) : ApiRequests.ResponseHandler<BaseResponse>() {

    /**
     * The body is handed through safeResume unchanged.
     */
    override fun onSuccess(result: BaseResponse, code: Int, headers: Map<String?, List<String?>?>?) {
        continuation.safeResume(result)
    }

    /**
     * An empty response still resumes the caller, with null, so callers must treat null as no
     * body.
     */
    override fun onEmpty(code: Int, headers: Map<String?, List<String?>?>?) {
        continuation.safeResume(null)
    }
}
