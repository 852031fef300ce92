/*
 * Resumes a cancellable coroutine waiting for an ImageListResponse. It resumes with null when the
 * response is empty and with the cast response on success.
 */
package continuation2

import app.contribution.ImageListResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class UserInfoCallback(private val continuation: CancellableContinuation<ImageListResponse>) :
    ApiRequests.ResponseHandler<Any>() {
    override fun onEmpty(statusCode: Int, headers: Map<String?, List<String?>?>?) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation = continuation,
                result = null
            )
        )
    }

    override fun onSuccess(
        response: Any?,
        statusCode: Int,
        headers: Map<String?, List<String?>?>?
    ) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation = continuation,
                result = (response as ImageListResponse)
            )
        )
    }
}
