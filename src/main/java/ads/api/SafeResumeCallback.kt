/*
 * Finishes a suspended wait when a media result arrives. The job is cancelled and the timer
 * stopped before the continuation is resumed with the result's "data" string, or with null when
 * that entry is missing, not a string or empty.
 */
package ads.api

import app.cache4.MediaCallback
import app.diagnostics2.SafeResumeAction
import app.timing.StepTimer
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

class SafeResumeCallback(
    val job: Job,
    val timeoutHandle: StepTimer,
    val continuation: CancellableContinuation<String>
): MediaCallback.ResultCallback {
    override fun onResult(result: Map<String, Any?>?) {
        job.cancel()
        val data = (result?.get("data") as? String)?.takeIf { it.isNotEmpty() }
        timeoutHandle.stop()
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, data))
    }
}
