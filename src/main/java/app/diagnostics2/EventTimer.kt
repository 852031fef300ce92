/*
 * Times a span in uptime milliseconds and reports it as an event. Call start() first; stop() then
 * computes the duration, reports it and resets startTime to 0.
 */
package app.diagnostics2

import android.os.Bundle
import android.os.SystemClock
import app.util2.ActivityTracker
import mobi.renvitec.common.event.EventReporter

class EventTimer(
    val eventName: String,
    val params: Bundle?,
    val reportThreshold: Long,
) {
    var startTime = 0L
    var duration = 0L
    fun start() {
        startTime = SystemClock.uptimeMillis()
    }

    fun stop() {
        duration = SystemClock.uptimeMillis() - startTime
        report()
        startTime = 0L
    }

    fun report() {
        // A start of 0 means start() never ran or stop() already ran, so nothing is sent. A
        // duration of 0 is skipped as well.
        if (startTime == 0L) return
        if (duration == 0L) return

        // The duration and the current page name are added only when params is not null.
        params?.let {
            it.putLong("duration", duration)
            it.putString("page_name", ActivityTracker.getInstance().currentPageName)
        }
        EventReporter.reportBundle(eventName, params)
    }
}
