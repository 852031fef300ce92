/*
 * Bridges a request callback to a coroutine. A successful WebsiteJsResponse resumes the suspended
 * continuation through SafeResumeAction, run by SafeExecutor's rethrowing runner.
 */
package dorvilix

import app.callbacks3.BaseResponse
import app.content2.WebsiteJsResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class SafeResumeCallback2<T : BaseResponse>(private val continuation: CancellableContinuation<WebsiteJsResponse?>) :
    RequestBuilder.ItemListener<WebsiteJsResponse> {
    override fun onSuccess(response: WebsiteJsResponse) {
        SafeExecutor.createRethrowRunner().execute(
                "Continuation.safeResume",
                SafeResumeAction(
                    continuation,
                        response as WebsiteJsResponse
                )
            )
    }

}
