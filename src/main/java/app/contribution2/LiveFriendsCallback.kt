/*
 * Success listener that resumes a coroutine continuation with a LiveFriendsModel response only
 * when the API reports success. The resume runs through a rethrowing SafeExecutor runner under the
 * label "Continuation.safeResume".
 */
package app.contribution2

import app.callbacks3.BaseResponse
import mobi.renvitec.module.usercenter.models.LiveFriendsModel
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor
import app.diagnostics2.SafeResumeAction

class LiveFriendsCallback(
    private val cont: kotlin.coroutines.Continuation<LiveFriendsModel>
) : RequestBuilder.ItemListener<LiveFriendsModel> {
    override fun onSuccess(response: LiveFriendsModel) {
        // The cast relies on the request being built for LiveFriendsModel.
        val result = response as LiveFriendsModel
        // Otherwise this listener leaves cont untouched.
        if (ApiRequests.isSuccessResponse(result)) {
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(cont, result))
        }
    }
}
