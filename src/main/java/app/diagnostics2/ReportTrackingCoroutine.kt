/*
 * Counts one API call's outcome into the reporter's per-key RequestStats, creating the entry on
 * first use. When the combined success and failure count reaches the reporter's threshold, the
 * totals go into an ApiQuality event bundle, the entry is dropped and the data saved. Otherwise
 * the data is saved every tenth call.
 */
package app.diagnostics2

import android.os.Bundle
import mobi.renvitec.common.event.EventReporter
import app.callbacks3.RequestStats

class ReportTrackingCoroutine(
    private val reporter: ApiRequestPathReporter,
    private val key: String,
    private val success: Boolean,
    private val elapsed: Long,
    private val host: String,
    private val path: String
) {

    suspend fun run() {
        var requestStats = reporter.trackData.data[key]
        // The first call for this key stores a fresh RequestStats in the shared map, so later
        // calls accumulate into it.
        if (requestStats == null) {
            requestStats = RequestStats()
            reporter.trackData.data[key] = requestStats
        }

        if (success) {
            requestStats.successCount++
            requestStats.successElapse += elapsed
        } else {
            requestStats.failedCount++
            requestStats.failedElapse += elapsed
        }
        if (requestStats.successCount + requestStats.failedCount >= reporter.requestThreshold) {
            val eventBundle = Bundle().apply {
                putString("host", host)
                putString("path", path)
                putInt("success", requestStats.successCount)
                putInt("failed", requestStats.failedCount)
                putLong("duration", requestStats.successElapse)
                putLong("failed_elapse", requestStats.failedElapse)
            }
            EventReporter.EventBuilder("ApiQuality").buildBundle(eventBundle)
            requestStats.successCount = 0
            requestStats.failedCount = 0
            reporter.trackData.data.remove(key)
            reporter.saveData()
        } else if ((requestStats.successCount + requestStats.failedCount) % 10 == 0) {
            reporter.saveData()
        }
    }

}
