/*
 * Bridges an ApiRequests callback into a suspended coroutine: onResponse hands the response,
 * possibly null, to SafeResumeAction for the stored Continuation, run by
 * SafeExecutor.createRethrowRunner under the label "Continuation.safeResume". The error code and
 * headers are ignored.
 */
package app.contribution3

import api.writing.BannerList
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class BannerListResumeCallback(// 当前协程的Continuation对象
        private val continuation: Continuation<BannerList>
    ) :
        ApiRequests.ResponseListener<BannerList> {
        override fun onResponse(response: BannerList?, errorCode: Int, headers: Map<String, List<String>>?) {
            val responseData = response
            SafeExecutor.createRethrowRunner().execute(
                "Continuation.safeResume",
                SafeResumeAction(continuation, responseData)
            )
        }
    }
