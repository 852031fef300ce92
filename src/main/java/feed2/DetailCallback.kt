/*
 * Delivers a tag-list response to a waiting cancellable coroutine. A normal response resumes it
 * with the parsed result through a block posted to SafeExecutor. An empty response is routed
 * through a SafeResumeAction built with null, run by SafeExecutor.execute.
 */
package feed2

import app.diagnostics2.SafeResumeAction
import app.feed.model.TagListResponse2
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DetailCallback(
    val continuation: CancellableContinuation<TagListResponse2?>
) : ApiRequests.ResponseHandler<TagListResponse2>() {

    override fun onSuccess(result: TagListResponse2, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().post("Continuation.safeResume") {
            continuation.resume(result)
        }
    }

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
