/*
 * When a CommentItemResponse request fails, this resumes the suspended coroutine with null. The
 * response, call option and headers given to onResponse are ignored, so callers only see that no
 * page arrived.
 */
package app.continuation

import app.feed.model.CommentItemResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PageResumeOnError<T>(
    private val continuation: Continuation<CommentItemResponse?>,
) : ApiRequests.ResponseListener<CommentItemResponse> {

    override fun onResponse(result: CommentItemResponse?, callOption: Int, http: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(null)
        }
    }

}
