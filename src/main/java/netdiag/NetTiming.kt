package netdiag

import android.os.SystemClock

object NetTiming {
    /** Milliseconds since [startNanos], a reading of SystemClock.elapsedRealtimeNanos. */
    fun elapsedSince(startNanos: Long): Long =
        (SystemClock.elapsedRealtimeNanos() - startNanos) / 1_000_000
}
