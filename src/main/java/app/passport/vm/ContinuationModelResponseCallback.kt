/*
 * Links an ApiRequests.ResponseListener to a continuation typed UserResponse. The code and headers
 * are unused, and each response hands a new UserResponse to SafeResumeAction through
 * SafeExecutor's rethrow runner.
 */
package app.passport.vm

import app.model.profile.UserResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationModelResponseCallback<T>(
    private val continuation: Continuation<UserResponse>
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(data: T, code: Int, headers: Map<String, List<String>>?) {
        // Resumes with an empty model instead of the received data
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, UserResponse()))
    }
}
