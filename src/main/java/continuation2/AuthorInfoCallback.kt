/*
 * Turns a callback-style API response into a coroutine result. An empty response resumes the
 * continuation with null. A successful response resumes it with the WorkDetailResult and then
 * stores that result for the current user.
 */
package continuation2

import app.core2.UserManager
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.SafeExecutor
import app.util2.ValueStore
import api.writing.WorkDetailResult
import kotlin.coroutines.Continuation

class AuthorInfoCallback(private val continuation: Continuation<WorkDetailResult>) :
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

    /**
     * The cast throws when response is null or is not a WorkDetailResult, so the continuation is
     * not resumed on that path.
     */
    override fun onSuccess(response: Any?, statusCode: Int, headers: Map<String?, List<String?>?>?) {
        // 处理成功的情况
        val data = response as WorkDetailResult
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation = continuation,
                result = data
            )
        )
        AppHelper.getApplication()
        // This runs only after the resume call. The key includes the current user id, so each
        // user's result goes to its own entry.
        ValueStore.put2("authorInfo_${UserManager.getUserId()}", data)
    }
}
