/*
 * Lifecycle observer that drives an EpisodeReadTracker from page visibility. On resume it marks
 * the page shown and restarts timing when a click URL is set. On pause it reports the read and
 * then clears the shown flag. All other events are ignored.
 */
package mobi.renvitec.reader.h5.report

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.episode.track.EpisodeReadTracker

class RalnoNixEpisodeReadTrackerTrack1(private val state: EpisodeReadTracker): LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Message supplier for the state change log
        OnStateChangedLogger(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                state.pageShown = true
                if (state.clickUrl != null) {
                    // Timing uses uptime, which does not count deep sleep, so a later difference
                    // measures awake time since resume.
                    state.lastTimestamp = SystemClock.uptimeMillis()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // The report is made while pageShown is still true; it is cleared only afterwards.
                state.reportRead("on pause")
                state.pageShown = false
            }
            else -> {
            }
        }
    }

    private class OnStateChangedLogger(private val event: Lifecycle.Event) : Function0<String> {
        override fun invoke(): String {
            return "onStateChanged: $event"
        }
    }

}
