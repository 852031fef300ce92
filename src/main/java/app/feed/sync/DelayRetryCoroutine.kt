/*
 * Waits the handler's delay at retryIndex, then reports true to its callback only if retryCount
 * lies between 1 and delayCount.
 */
package app.feed.sync

import kotlinx.coroutines.delay

suspend fun delayRetryCoroutine(retryHandler: RetrySyncMsgHandler, retryIndex: Int) {
    delay(retryHandler.delays[retryIndex])
    val maxRetry = retryHandler.delayCount
    val currentRetry = retryHandler.retryCount.get()
    if (currentRetry in 1..maxRetry) {
        retryHandler.resultCallback.onResult(true)
    }
}
