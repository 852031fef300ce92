/*
 * Does the same work as SectionInfoCallback. An empty response resumes the waiting
 * AuthorDetailResponse continuation with null, and a success resumes it with the cast response.
 */
package continuation2

import app.data2.AuthorDetailResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class SectionInfoCallbackAlt(private val continuation: CancellableContinuation<AuthorDetailResponse>) :
    ApiRequests.ResponseHandler<Any>() {
    override fun onEmpty(statusCode: Int, headers: Map<String?, List<String?>?>?) {
        // 处理响应为空的情况
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation = continuation,
                result = null
            )
        )
    }

    override fun onSuccess(response: Any?, statusCode: Int, headers: Map<String?, List<String?>?>?) {
        // 处理成功的情况
        val data = response as AuthorDetailResponse
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation = continuation,
                result = data
            )
        )
    }
}
