/*
 * Turns a map-shaped result into the episode's order: on the main thread it updates the cache's
 * reversed flag and resumes the coroutine with it.
 */
package net.telvirix

import app.cache4.MediaCallback
import app.diagnostics2.safeResume
import episodes.Result
import handler.WorkerHelper
import kotlinx.coroutines.CancellableContinuation

class OrderFetchCallback(
    private val orderCache: EpisodeOrderCache,
    private val continuation: CancellableContinuation<Result<Boolean>>
) : MediaCallback.ResultCallback {
    override fun onResult(response: Map<String, Any?>?) {
        WorkerHelper.runOnMainThread {
            if (response != null) {
                // The flag changes only for String data on a result not equal to "failed";
                // otherwise the previous value, false by default, is kept.
                if (response["data"] is String && response["result"] != "failed") {
                    val orderRes = response["data"]
                    orderCache.reversed = "reverse" == orderRes
                }
            }
            // Resumes even for a null response, so this callback never produces Failed.
            continuation.safeResume(Result.Success(orderCache.reversed))
        }
    }
}
