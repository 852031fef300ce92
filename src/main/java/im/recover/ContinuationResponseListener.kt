package im.recover

import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import model.ParticipantsResponse

class ContinuationResponseListener<T>(
    private val continuation: CancellableContinuation<ParticipantsResponse>
) : ApiRequests.ResponseListener<ParticipantsResponse> {
    override fun onResponse(obj: ParticipantsResponse?, code: Int, headers: Map<String, List<String>>?) {
        val result = obj
        if (result != null && ApiRequests.isSuccessResponse(result)) {
            continuation.resumeWith(Result.success(result))
        } else {
            // A failed response still resumes, with an empty ParticipantsResponse, so the waiting
            // coroutine never gets an exception.
            continuation.resumeWith(Result.success(ParticipantsResponse()))
        }
    }

}
