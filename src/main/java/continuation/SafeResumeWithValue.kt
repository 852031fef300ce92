package continuation

import app.diagnostics2.SafeResumeAction
import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class SafeResumeWithValue(
    private val continuation: Continuation<BaseResponse>
) : ApiRequests.ResponseHandler<BaseResponse>() {

    override fun onSuccess(result: BaseResponse?, code: Int, headers: Map<String, List<String>>?) {
        // The cast throws on a null result before the resume runs.
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, result as BaseResponse))
    }

    /**
     * An empty response resumes with null through the same runner and label as onSuccess.
     */
    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
