/*
 * Resumes a suspended auto-buy list request with the parsed response when the request builder
 * reports success; fetchAutoBuys attaches it to the same continuation as
 * AutoBuyListResponseListener.
 */
package renvitec.autobuy

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import mobi.renvitec.home.base.autobuy.AutoBuyResponse

class AutoBuyListSuccessListener(
        private val continuation: CancellableContinuation<AutoBuyResponse>
) : RequestBuilder.ItemListener<AutoBuyResponse> {
    /**
     * The response is non-null on this path, so it goes on unchanged.
     */
    override fun onSuccess(response: AutoBuyResponse) {
        val result = response
        SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }
}
