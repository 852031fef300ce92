/*
 * Holds the retry state that delayRetryCoroutine reads: a callback, an atomic retry counter and a
 * fixed backoff table, with retries launched on a worker from ActionWorker.
 */
package app.feed.sync

import app.callback4.ResultCallback
import app.error.ActionWorker
import java.util.concurrent.atomic.AtomicInteger

class RetrySyncMsgHandler(var resultCallback: ResultCallback<Boolean>) {
    var retryCount = AtomicInteger(0)
    /**
     * Seven rising waits in milliseconds, 3 s up to 20 min, so valid retryIndex values are 0 to 6.
     */
    val delays: List<Long> = arrayListOf(
        3 * 1000L,
        10 * 1000L,
        30 * 1000L,
        1 * 60 * 1000L,
        5 * 60 * 1000L,
        10 * 60 * 1000L,
        20 * 60 * 1000L
    )
    val delayCount = delays.size
    var scope = ActionWorker.WorkerFactory.obtain()

    /**
     * Waits the delay of [retryIndex] on this handler's worker, then runs delayRetryCoroutine.
     */
    fun scheduleRetry(retryIndex: Int) = scope.launch { delayRetryCoroutine(this@RetrySyncMsgHandler, retryIndex) }
}
