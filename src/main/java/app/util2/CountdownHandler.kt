/*
 * Drives a countdown on the main looper. Each message computes the time left from the timer's
 * deadline and either reports a tick and reschedules itself, or reports that the countdown has
 * finished.
 */
package app.util2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

class CountdownHandler(val timer: CountdownTimer, looper: Looper) : Handler(looper) {
    @Synchronized
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // A cancelled timer stops here, so no tick, no finish and no further message.
        if (timer.cancelled) return
        val remaining = timer.deadline - SystemClock.elapsedRealtime()
        // The countdown finishes once the remaining time drops to the timer's interval or below.
        val diff = remaining - timer.interval
        if (diff > 0) {
            val start = SystemClock.elapsedRealtime()
            timer.listener?.onTick(remaining)
            val cost = SystemClock.elapsedRealtime() - start
            // Schedule the next tick on a 1s boundary, skipping ticks the listener overran
            val wait: Long = if (diff < 1000) {
                (diff - cost).takeIf { it >= 0 } ?: 0L
            } else {
                // Example: cost 1200 gives -200, then 800, so the next tick lands on the following
                // second boundary.
                var t = 1000 - cost
                while (t < 0) t += 1000
                t
            }
            sendEmptyMessageDelayed(1, wait)
        } else {
            timer.listener?.onFinished()
        }
    }
}
