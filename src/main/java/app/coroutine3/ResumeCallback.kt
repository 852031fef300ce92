package app.coroutine3

import app.banner6.BannerListResult
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResumeCallback(val continuation: Continuation<BannerListResult>) : ApiRequests.ResponseHandler<Any?>() {

    /**
     * The empty case passes null to the continuation in place of a banner result.
     */
    override fun onEmpty(getParam: Int, result: Map<*, *>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }

    override fun onSuccess(data: Any?, getParam: Int, result: Map<*, *>?) {
        // Throws if data is null or not a BannerListResult.
        val bannerResult = data as BannerListResult
        val executor = SafeExecutor.createRethrowRunner()
        executor.execute("Continuation.safeResume", SafeResumeAction(continuation, bannerResult))
    }
}
