/*
 * Bridges an ApiRequests listener to a coroutine. It resumes the continuation with the response on
 * success and with null otherwise, so load sees every failure as null. Both paths resume through a
 * rethrowing SafeExecutor runner labelled Continuation.safeResume.
 */
package reader.loader

import app.diagnostics2.SafeResumeAction
import app.fiction.model.FictionDetailResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class DetailResponseCallback(private val continuation: CancellableContinuation<FictionDetailResponse?>) : ApiRequests.ResponseListener<FictionDetailResponse> {

	override fun onResponse(response: FictionDetailResponse?, requestId: Int, extData: Map<String, List<String>>?) {
		val detailResponse = response as FictionDetailResponse?
		if (ApiRequests.isSuccessResponse(detailResponse)) {
			SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, detailResponse))
		} else {
			SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
		}
	}
}
