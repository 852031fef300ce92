/*
 * Whenever the response callback fires, resumes the waiting coroutine with a newly constructed
 * default UserProfileResponse, so this path never resumes with null. The received data, code and
 * headers are not used.
 */
package app.contribution2

import app.core2.UserProfileResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class UserInfoResponseListener(
    private val continuation: Continuation<UserProfileResponse>
) : ApiRequests.ResponseListener<UserProfileResponse> {

    override fun onResponse(data: UserProfileResponse?, callCode: Int, headers: Map<String, List<String>>?) {
        val value = UserProfileResponse()
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, value)
        )
    }

}
