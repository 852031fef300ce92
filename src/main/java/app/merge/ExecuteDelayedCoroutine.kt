/*
 * Suspends the calling coroutine until block has run on the worker's handler thread after
 * delayMillis. Reading worker.handler starts that thread if it is not running yet. The coroutine
 * resumes only after block returns.
 */
package app.merge

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ExecuteDelayedCoroutine(
    val worker: BackupSingleThreadWorker,
    val delayMillis: Long,
    val block: Runnable
) {
    suspend fun execute() = suspendCoroutine<Unit> { continuation ->
        worker.handler.postDelayed(DelayedRunnable(block, continuation), delayMillis)
    }

    private class DelayedRunnable(
        private val block: Runnable,
        private val continuation: Continuation<Unit>
    ) : Runnable {
        override fun run() {
            block.run()
            continuation.resume(Unit)
        }
    }
}
