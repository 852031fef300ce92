/*
 * Holds monitoring state: an on flag, a remaining-times count starting at 3, atomic counters for
 * consecutive successes and failures, a set of pending runnables, and a 600000 ms interval, which
 * is ten minutes. The main-thread Handler is built lazily on its first use.
 */
package app.merge

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger

class NetworkMonitor(val onStart: () -> Unit) {
    companion object {
        var listener: ((callFrom: Int) -> Unit)? = null
    }
    private val handlerHolder = lazy(MainHandlerProvider)
    val mainHandler by handlerHolder
    var monitoring = true
    var restMonitorTimes = 3
    @JvmField
    val pendingRunnables = mutableSetOf<Runnable>()
    val continousSuccess = AtomicInteger(0)
    val continousFail = AtomicInteger(0)

    var monitorIntervalMillis = 10 * 60_000L

    private object MainHandlerProvider : () -> Handler {
        override fun invoke() = Handler(Looper.getMainLooper())
    }
}
