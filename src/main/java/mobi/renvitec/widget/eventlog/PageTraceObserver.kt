/*
 * Drives a PageEventLogger from a lifecycle: the first resume stamps the start uptime, because a
 * positive value is kept; every pause calls logPageDestroy; and on destroy the observer
 * unregisters from the owner given to it.
 */
package mobi.renvitec.widget.eventlog

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import page.log.PageEventLogger

class PageTraceObserver(
    private val pageTimer: PageEventLogger,
    private val lifecycleOwner: LifecycleOwner
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (pageTimer.startUptime <= 0) {
                pageTimer.startUptime = SystemClock.uptimeMillis()
            }
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            pageTimer.logPageDestroy()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
}
