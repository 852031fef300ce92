package reader.loader

import app.diagnostics2.SafeResumeAction
import app.fiction.model.FictionDetailResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class DetailResponseCallback(private val continuation: CancellableContinuation<FictionDetailResponse?>) : ApiRequests.ResponseListener {

	/**
	 * A successful response resumes the waiting coroutine with that response; any other resumes it
	 * with null, which sends load to its fallback.
	 */
	override fun onResponse(response: Any?, requestId: Int, extData: Map<*, *>?) {
		val detailResponse = response as FictionDetailResponse?
		if (ApiRequests.isSuccessResponse(detailResponse)) {
			SafeExecutor.createRethrowRunner().run("Continuation.safeResume", SafeResumeAction(continuation, detailResponse))
		} else {
			SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
		}
	}
}
