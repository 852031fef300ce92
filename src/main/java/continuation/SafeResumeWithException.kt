/*
 * Lets a coroutine waiting for a UserResponse be resumed from an ApiRequests response handler.
 * onSuccess resumes it with the non-null result and onEmpty resumes it with null. Each resume runs
 * a SafeResumeAction through a newly created rethrow runner under the label
 * "Continuation.safeResume".
 */
package continuation

import app.diagnostics2.SafeResumeAction
import app.user.UserResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class SafeResumeWithException(
    private val continuation: Continuation<UserResponse>
) : ApiRequests.ResponseHandler<UserResponse>() {

    override fun onSuccess(
        result: UserResponse?,
        code: Int,
        headers: Map<String, List<String>>?
    ) {
        // A null result throws here, before the continuation is resumed.
        val data = result as UserResponse

        SafeExecutor.createRethrowRunner()
            .execute(
                "Continuation.safeResume",
                SafeResumeAction(continuation, data)
            )
    }

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
