package app.contribution2

import app.callbacks3.BaseResponse
import app.contribution.model.LiveFriendsResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor
import app.diagnostics2.SafeResumeAction

class LiveFriendsCallback<T : BaseResponse>(
    private val cont: kotlin.coroutines.Continuation<LiveFriendsResponse>
) : RequestBuilder.ItemListener {
    override fun onSuccess(response: BaseResponse) {
        // The cast relies on the request being built for LiveFriendsResponse.
        val result = response as LiveFriendsResponse
        // Responses that fail this check never resume cont.
        if (ApiRequests.isSuccessResponse(result)) {
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(cont, result))
        }
    }
}
