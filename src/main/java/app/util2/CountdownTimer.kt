/*
 * Holds the state shared with CountdownHandler: the deadline, the interval, the listener and the
 * cancelled flag. Its handler runs on the main looper.
 */
package app.util2

import android.os.Looper

class CountdownTimer(val interval: Long = 0L, durationMillis: Long, tickMillis: Long) {
    interface TimerListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinished()
    }

    val handler = CountdownHandler(this, Looper.getMainLooper())
    var deadline: Long = 0
    var listener: TimerListener? = null
    var cancelled = false
}
