package im.recover

import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import app.chat.model.ParticipantsResponse
import kotlin.coroutines.resume

class ContinuationResponseListener(
    private val continuation: CancellableContinuation<ParticipantsResponse>
) : ApiRequests.ResponseListener<ParticipantsResponse> {
    override fun onResponse(obj: ParticipantsResponse?, code: Int, headers: Map<String, List<String>>?) {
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
