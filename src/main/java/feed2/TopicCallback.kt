/*
 * Converts a ranking-list response into the value of a suspended cancellable coroutine. With data,
 * the result resumes it from a block posted to SafeExecutor. With an empty reply,
 * SafeExecutor.execute runs a SafeResumeAction holding the continuation and null.
 */
package feed2

import app.diagnostics2.SafeResumeAction
import app.feed.model.RankingListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TopicCallback(
    val continuation: CancellableContinuation<RankingListResponse?>
) : ApiRequests.ResponseHandler<RankingListResponse>() {

    override fun onSuccess(result: RankingListResponse, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().post("Continuation.safeResume") {
            continuation.resume(result)
        }
    }

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
