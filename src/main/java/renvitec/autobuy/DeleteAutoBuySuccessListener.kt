/*
 * Resumes a suspended delete request with the parsed response when the request builder reports
 * success; cancelAction then checks it with ApiRequests.isSuccessResponse before refreshing.
 */
package renvitec.autobuy

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class DeleteAutoBuySuccessListener(
        private val continuation: CancellableContinuation<BaseResponse>
) : RequestBuilder.ItemListener<BaseResponse> {
    override fun onSuccess(response: BaseResponse) {
        SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, response))
    }
}
