/*
 * Waits 500 ms, then resumes the given continuation with a null result through SafeResumeAction
 * under the rethrowing runner.
 */
package ads.api

import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

suspend inline fun timeoutCoroutine(continuation: CancellableContinuation<String>) {
    delay(500)
    SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
}
