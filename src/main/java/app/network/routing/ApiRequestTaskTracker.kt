package app.network.routing

import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Records one routed request as a whole: one [ApiRequestTracker] per route tried, the last
 * result and the total time until the first usable answer. When every attempt has an outcome
 * the whole is handed to [reporter].
 */
class ApiRequestTaskTracker(
    val path: String,
    /** The name of the request's [RouteKind]. */
    val priority: String,
    private val reporter: TaskTracker?,
) {
    val startTime: Long = SystemClock.uptimeMillis()

    val subTasks: MutableList<ApiRequestTracker> = CopyOnWriteArrayList()

    var finished: Boolean = false

    var totalDuration: Long = 0

    var lastResult: ResultWrapper<*>? = null

    /** Set when no further route will be started. */
    var allStarted: Boolean = false

    private val reported = AtomicBoolean(false)

    fun onTaskDone() {
        if (!allStarted && !finished) return
        if (subTasks.any { !it.done } && !finished) return
        if (reported.compareAndSet(false, true)) {
            reporter?.completeSubTasks(this)
        }
    }
}
