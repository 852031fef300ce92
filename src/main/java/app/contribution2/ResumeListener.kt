package app.contribution2

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResumeListener<T>(private val continuation: Continuation<ResultModel>) :
    ApiRequests.ResponseListener<ResultModel> {
    /**
     * The response data, call code and headers are all ignored. Only null is passed along with the
     * continuation.
     */
    override fun onResponse(data: ResultModel?, callCode: Int, headers: Map<*, *>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
