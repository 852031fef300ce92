/*
 * Passes an ApiRequests response to a suspended coroutine that waits for a ProductDetailResponse.
 * Both callbacks resume the held continuation through a SafeResumeAction run by SafeExecutor's
 * rethrow runner: onEmpty resumes it with null and onSuccess with the cast response.
 */
package concurrent.continuation

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import subscription.ProductDetailResponse

class ResumeContinuation(
    val continuation: Continuation<ProductDetailResponse?>
) : ApiRequests.ResponseHandler<Any>() {
    // An empty response resumes the continuation with null
    override fun onEmpty(statusCode: Int, headers: Map<String?, List<String?>?>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }

    override fun onSuccess(response: Any?, statusCode: Int, headers: Map<String?, List<String?>?>?) {
        // This is a hard cast, so a null response or one of another type throws here before the
        // continuation is resumed.
        val result = response as ProductDetailResponse
        val continuation = this.continuation
        val executor = SafeExecutor.createRethrowRunner()
        executor.execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, result)
        )
    }
}
