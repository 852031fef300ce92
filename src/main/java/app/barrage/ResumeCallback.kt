/*
 * Bridges a cache lookup back into a suspended coroutine. onResult turns the result map into a
 * Boolean with CacheUtils.isSuccess, then resumes the continuation through SafeResumeAction run by
 * a rethrow runner under a fixed label.
 */
package app.barrage

import app.cache4.CacheAccess
import app.cache4.MediaCallback
import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResumeCallback(private val continuation : Continuation<Boolean>) : MediaCallback.ResultCallback {
    override fun onResult(params: Map<String, Any>?) {
        val cont: Continuation<Boolean> = continuation
        val isStopped = CacheAccess.CacheUtils.isSuccess(params).apply {
            { "isStopped $this" }
        }
        val runner = SafeExecutor.createRethrowRunner()
        val block = SafeResumeAction(cont, isStopped)
        runner.execute("Continuation.safeResume", block)
    }
}
