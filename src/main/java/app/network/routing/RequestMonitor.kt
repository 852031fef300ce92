package app.network.routing

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

/**
 * Watches one routed request for [route] and [path]: when no answer has come within
 * [timeoutMillis] the request's network state turns to Error and [onStateChanged] hears of it.
 * An answer cancels the watch first.
 */
class RequestMonitor(val route: Route?, val path: String?) {

    var networkState: RequestSpeedState = RequestSpeedState.Normal
        private set

    var onStateChanged: ((RequestSpeedState) -> Unit)? = null

    private val cancelled = AtomicBoolean(false)

    val isCancelled: Boolean get() = cancelled.get()

    fun cancelTimeout() {
        cancelled.set(true)
    }

    fun cancel() = cancelTimeout()

    internal fun onTimeout() {
        if (cancelled.get()) return
        networkState = RequestSpeedState.Error
        onStateChanged?.invoke(networkState)
    }

    companion object {
        /** How long a request may stay unanswered before it counts as slow. */
        var timeoutMillis = 10_000L
    }
}

/**
 * Waits out the monitor's timeout, then reports the request as slow unless it was answered.
 */
suspend fun MonitoringJob(monitor: RequestMonitor) {
    delay(RequestMonitor.timeoutMillis)
    monitor.onTimeout()
}
