package im.recover

import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import models.GroupInfoResponse
import kotlin.coroutines.resume

class ResumeCallback<T : Any>(private val continuation: CancellableContinuation<GroupInfoResponse>) :
    ApiRequests.ResponseListener {
    /**
     * Any response that isSuccessResponse rejects still resumes the coroutine, with an empty
     * GroupInfoResponse instead of an exception.
     */
    override fun onResponse(apiResponse: Any?, code: Int, extras: Map<*, *>?) {
        val response = apiResponse as GroupInfoResponse?
        if (ApiRequests.isSuccessResponse(response)) {
            continuation.resume(response as GroupInfoResponse)
        } else {
            continuation.resume(GroupInfoResponse())
        }
    }
}
