package app.episode.track

import android.os.Bundle
import android.os.SystemClock
import app.util2.AppContext
import mobi.renvitec.common.event.EventReporter
import java.util.Objects

/**
 * A tracker for calculating the reading time between reports.
 */
class EpisodeReadTracker {

    var trackStarted = false
    var pageShown = false
    var lastTimestamp = 0L
    var clickUrl: String? = null
    val eventParams = Bundle()

    /**
     * Report the time since last report.
     *
     * @param type The reason why a report is needed.
     */
    fun reportRead(type: String) {
        if (!trackStarted) {
            Objects.requireNonNull(TrackFirstFailure, "task")
            Objects.requireNonNull(AppContext.config)
        }
        // Nothing is reported, and the timestamp stays unchanged, without a click url, a positive
        // start timestamp and a shown page.
        val clickUrl = this.clickUrl ?: return
        if (this.lastTimestamp <= 0L) // Non-sense. Tracking is not even started.
            return
        if (!pageShown)
            return
        // Moving lastTimestamp forward makes each report cover only the time since the previous
        // one. For example, a start at 1000 and a report at 4000 give a duration of 3000.
        val lastTimestamp = SystemClock.uptimeMillis()
        val duration = lastTimestamp - this.lastTimestamp
        this.lastTimestamp = lastTimestamp
        val builder = EventReporter.EventBuilder("H5ContentEpisodeRead")
        builder.put("duration", duration)
        builder.put("description", type)
        builder.put("click_url", clickUrl)
        builder.broadcast = true
        builder.buildBundle(eventParams)
    }

    private object TrackFirstFailure : () -> Unit {
        override fun invoke() {
            throw RuntimeException("call track first")
        }
    }
}
