/*
 * Resumes a Boolean continuation with true on every onSuccess call from the request builder; the
 * response object itself is never inspected.
 */
package poststory

import app.diagnostics2.SafeResumeAction
import kotlinx.coroutines.CancellableContinuation
import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor

@Suppress("UNCHECKED_CAST")
class TrueResponseListener<T : BaseResponse>(
    val cont: CancellableContinuation<Boolean>,
) : RequestBuilder.ItemListener<T> {

    override fun onSuccess(resp: T) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(cont, true))
    }
}
