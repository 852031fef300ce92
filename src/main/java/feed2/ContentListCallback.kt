/*
 * Turns an ApiRequests response for a ranking-filter request into the result of a suspended
 * coroutine. A normal response resumes the continuation with the result inside a block posted to
 * SafeExecutor. An empty response hands the continuation and null to a SafeResumeAction.
 */
package feed2

import app.diagnostics2.SafeResumeAction
import app.ranking3.RankingFilterResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContentListCallback(
    val continuation: CancellableContinuation<RankingFilterResponse?>
) : ApiRequests.ResponseHandler<RankingFilterResponse>() {

    /**
     * A continuation can be resumed only once, so only one of these two callbacks may reach it for
     * a given request.
     */
    override fun onSuccess(result: RankingFilterResponse, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().post("Continuation.safeResume") {
            continuation.resume(result)
        }
    }

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
