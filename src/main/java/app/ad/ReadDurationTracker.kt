/*
 * Loads today's reading duration from DurationSpCache at construction and writes it back on
 * request, recording the sync time in seconds.
 */
package app.ad

import app.util2.DurationSpCache
import handler.WorkerHelper

class ReadDurationTracker {
    val prefs = DurationSpCache.DEFAULT
    var lastSyncTime = 0L
    val limitSeconds = 120L
    var duration = 0L

    init {
        val v = prefs.getValue("TodayReadDuration")
        if (v != null) {
            duration = v.toLong()
        }
    }

    fun nowSeconds(): Long = System.currentTimeMillis() / 1000


    fun saveDuration() {
        // Copied first so the posted write stores the value at call time.
        val value = duration
        WorkerHelper.runOrPostOnMain { prefs.saveValue("TodayReadDuration", value.toString()) }
        lastSyncTime = nowSeconds()
    }
}
