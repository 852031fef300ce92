/*
 * Turns a cache result callback into a Boolean coroutine resume: true only for a non-null map that
 * CacheAccess reports as successful.
 */
package app.gamecenter

import app.cache4.CacheAccess
import app.cache4.MediaCallback
import app.diagnostics2.safeResume
import kotlin.coroutines.Continuation

class GameResultCallback(private val continuation: Continuation<Boolean>) : MediaCallback.ResultCallback {
    override fun onResult(map: Map<String?, Any?>?) {
        // A null map counts as failure without ever reaching CacheAccess.isSuccess.
        val isSuccess = if (map == null) false else CacheAccess.isSuccess(map)
        if (isSuccess) {
            continuation.safeResume(true)
        } else {
            continuation.safeResume(false)
        }
    }
}
