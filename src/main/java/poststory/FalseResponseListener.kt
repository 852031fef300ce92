/*
 * Resumes a Boolean continuation with false when any raw API response arrives, whatever the body,
 * status or headers hold.
 */
package poststory

import app.diagnostics2.SafeResumeAction
import kotlinx.coroutines.CancellableContinuation
import app.util2.ApiRequests
import app.util2.SafeExecutor

class FalseResponseListener<T>(
    val cont: CancellableContinuation<Boolean>,
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(response: T?, at: Int, hr: Map<String, List<String>>?) {
        // The resume goes through SafeExecutor as a named SafeResumeAction.
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(cont, false))
    }

}
