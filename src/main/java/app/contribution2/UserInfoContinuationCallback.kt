/*
 * Resumes a suspended coroutine with the user profile from a successful request. The resume is run
 * through SafeExecutor's rethrow runner labelled "Continuation.safeResume".
 */
package app.contribution2

import app.callbacks3.BaseResponse
import app.core2.UserProfileResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class UserInfoContinuationCallback(
    private val continuation: Continuation<UserProfileResponse>
) : RequestBuilder.ItemListener<UserProfileResponse> {

    override fun onSuccess(resultModel: UserProfileResponse) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, resultModel)
        )
    }

}
