package im.recover

import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import model.ParticipantsResponse
import kotlin.coroutines.resume

class ContinuationResponseListener<T>(
    private val continuation: CancellableContinuation<ParticipantsResponse>
) : ApiRequests.ResponseListener {
    override fun onResponse(obj: Any?, code: Int, headers: Map<*, *>?) {
        val result = (obj as ParticipantsResponse)
        if (ApiRequests.isSuccessResponse(result)) {
            continuation.resume(result)
        } else {
            // A failed response still resumes, with an empty ParticipantsResponse, so the waiting
            // coroutine never gets an exception.
            continuation.resume(ParticipantsResponse())
        }
    }

}
