package app.click

import android.os.SystemClock

/**
 * Process-wide guard against repeated taps: a call within 500 ms of the last accepted one counts
 * as a repeat. Every accepted call restarts the interval; a repeat does not.
 */
object DoubleClickGuard {

    private const val MIN_INTERVAL_MS = 500L

    private var lastClickTime = 0L

    /** True when this tap follows the last accepted one too closely and should be dropped. */
    @JvmStatic
    @Synchronized
    fun isDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }

    @JvmStatic
    fun isFastClick(): Boolean = isDoubleClick()
}
