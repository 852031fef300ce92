/*
 * Decides whether the mature popup is stopped for one content id and reports the answer on the
 * main thread.
 */
package app.barrage

import app.callback4.ResultCallback
import app.cache4.CacheAccess
import app.util2.AppHelper
import app.util2.ConfigUtil
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine

class StoppedCheckTask(private val contentId: Int, private val callback: ResultCallback<Boolean>?) {

    suspend fun run() {
        val isStopped = if (ConfigUtil.getIntOrDefault (
            AppHelper.getApplication(), "show_mature_dialog", 0) == 0) {
            // When show_mature_dialog is 0 or unset, the popup counts as stopped without a cache
            // lookup.
            true
        } else {
            // This is the same key logStopped writes, so a logged stop reads back here as stopped.
            val key = "mature:popup:stopped:$contentId"
            val continuation = suspendCoroutine<Boolean> {
                CacheAccess.CacheUtils.getInstance().get(key, ResumeCallback(it))
            }

            continuation
        }

        WorkerHelper.runOnMainThread {
            callback?.onResult(isStopped)
        }
    }
}
