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
        // A failed request (null) goes on as an empty, unsuccessful response: the page's collector
        // skips null as "not loaded yet", so null would leave the page blank instead of erroring.
        val result = response ?: AutoBuyResponse()
        SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }
}
