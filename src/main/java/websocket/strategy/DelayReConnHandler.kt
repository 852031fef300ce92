/*
 * Schedules reconnects on a fixed back-off table. Each call takes the next index, waits that long
 * in a coroutine, then signals the callback and posts a retry report. Once the table is used up,
 * the cycle count goes up and the index starts again at zero.
 */
package websocket.strategy

import app.callback4.ResultCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import websocket.monitors.ConnectionReporter
import websocket.monitors.OnRetryAction
import websocket.monitors.WsThreadHelper

class DelayReConnHandler (private var reporter: ConnectionReporter?) {

    /**
     * Values are milliseconds for delay(); index 0 means retry at once.
     */
    private val delays = arrayListOf(0L, 3000L, 6000L, 9000L, 15000L)
    var attempt = AtomicInteger(0)
    private val size = delays.size
    /**
     * 循环次数
     */
    var cycle = AtomicInteger(0)

   fun delayConnect(callback: ResultCallback<Boolean>) {
        val sindex = attempt.getAndAdd(1)
        if (sindex in 0 until size) {
            val job = GlobalScope.launch {
                val delayTime = delays[sindex]
                // Running count across cycles, e.g. sindex 2 in cycle 1 gives 2 + 1*5 = 7.
                val reconnCount = sindex + cycle.get() * delays.size
                val retryLog = {"DelayReConnStrategy, 延迟 $delayTime s重连，第 $reconnCount 次重连,"}
                delay(delayTime)
                // The range includes size, so the callback still fires when attempt has moved one
                // past the last slot.
                if (attempt.get() in 0..size) {
                    callback.onResult(true)
                }
                reporter?.let {
                    WsThreadHelper.postReport(OnRetryAction(it, reconnCount, delayTime.toInt()))
                }
            }
        } else {
            // Reached on the sixth call, when sindex is 5; the recursive call then gets index 0
            // and a zero delay.
            cycle.incrementAndGet()
            attempt.set(0)
            delayConnect(callback)
            return
        }
    }
}
