package im.recover

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting request with the response when it succeeded and with null otherwise, so a
 * failed page ends the loop instead of hanging it; a request resumed already is left alone.
 */
internal class ResumeOnResponse<T : BaseResponse>(
    private val continuation: CancellableContinuation<T?>
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(result: T?, code: Int, headers: Map<String, List<String>>?) {
        if (continuation.isActive) {
            continuation.resume(if (ApiRequests.isSuccessResponse(result)) result else null)
        }
    }
}
