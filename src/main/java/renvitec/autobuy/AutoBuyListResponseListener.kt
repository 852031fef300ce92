package renvitec.autobuy

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import mobi.renvitec.home.base.autobuy.AutoBuyResponse

class AutoBuyListResponseListener(
        private val continuation: CancellableContinuation<AutoBuyResponse>
) : ApiRequests.ResponseListener<AutoBuyResponse> {
    override fun onResponse(response: AutoBuyResponse?, code: Int, headers: Map<String, List<String>>?) {
        // The nullable cast passes a null response on to the continuation, and a non-null response
        // of another type throws.
        val result = response
        SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }
}
