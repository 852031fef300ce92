package continuation

import androidx.appcompat.view.menu.a_2
import androidx.appcompat.view.menu.b_2
import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class SafeResumeWithValue(
    private val continuation: Continuation<BaseResponse>
) : ApiRequests.ResponseHandler() {

    override fun onSuccess(result: Any?, code: Int, headers: Map<*, *>?) {
        // The cast throws on a null or non-BaseResponse result before b_2.k runs.
        b_2.k(continuation, result as BaseResponse, SafeExecutor.createRethrowRunner(), "Continuation.safeResume")
    }

    /**
     * An empty response passes null to a_2.j with the same runner and label as onSuccess.
     */
    override fun onEmpty(code: Int, headers: Map<*, *>?) {
        a_2.j(
            continuation,
            null,
            SafeExecutor.createRethrowRunner(),
            "Continuation.safeResume"
        )
    }
}
