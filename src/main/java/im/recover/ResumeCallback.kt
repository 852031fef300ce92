package im.recover

import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import app.chat.model.GroupInfoResponse
import kotlin.coroutines.resume

class ResumeCallback(private val continuation: CancellableContinuation<GroupInfoResponse>) :
    ApiRequests.ResponseListener<GroupInfoResponse> {
    /**
     * Any response that isSuccessResponse rejects still resumes the coroutine, with an empty
     * GroupInfoResponse instead of an exception.
     */
    override fun onResponse(apiResponse: GroupInfoResponse?, code: Int, extras: Map<String, List<String>>?) {
        val response = apiResponse
        if (ApiRequests.isSuccessResponse(response)) {
            continuation.resume(response as GroupInfoResponse)
        } else {
            continuation.resume(GroupInfoResponse())
        }
    }
}
