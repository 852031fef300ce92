/*
 * Runs one background loop on the IO dispatcher. The loop waits through a growing delay table and
 * calls the callback with true after each wait. It keeps going until cancelDetect is called. A
 * call while the loop is active is ignored, and a fresh start resets the attempt count.
 */
package websocket.strategy

import app.callback4.ResultCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import websocket.EdgeServerRepository

class DetectNetworkHandler(private val callback: ResultCallback<Boolean>){
    private val attempt = AtomicInteger(0)
    private val delays = arrayListOf(1000L, 3000L, 6000L, 15000L, 60000L)
    private val size = delays.size
    private var detectJob:Job? = null

    /**
     *延时检测网络
     */
    fun delayDetectNet(){
        val dj = detectJob
        // This guard stops two loops from running at once.
        if (dj != null && dj.isActive) return
        detectJob = GlobalScope.launch(Dispatchers.IO) {
            attempt.set(0)
            while (true) {
                var attemptCount = attempt.getAndAdd(1)
                // The index stops at the last slot, so from the fifth wait on every wait is 60000
                // ms.
                var tempIndex = if (attemptCount > delays.size - 1) delays.size -1 else attemptCount
                if (EdgeServerRepository.getInstance().specialLine.get()){
                    // With specialLine set, the index stops at 2, so the waits run 1000, 3000,
                    // then 6000 ms over and over.
                    if (attemptCount > 2) attemptCount = 2
                    tempIndex = attemptCount
                }
                val delay = delays[tempIndex]
                delay(delay)
                val retryLog = {
                    "retry detect net: ${attempt.get()}"
                }
                callback.onResult(true)
            }
        }
    }

    fun cancelDetect(){
        // The loop stops at its next suspension in delay; this does nothing if the loop never
        // started.
        detectJob?.cancel()
    }
}
