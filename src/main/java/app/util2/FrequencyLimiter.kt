/*
 * Limits how often each action key may pass. A call needs a gap larger than window milliseconds
 * since the last allowed call, and at most maxItems allowed calls per intervalMillis (one day by
 * default). Times and counts live in memory and, when persist is set, also in preferences keyed by
 * prefix, user id and action key.
 */
package app.util2

import app.core2.UserManager
import java.util.concurrent.ConcurrentHashMap

class FrequencyLimiter(
    val window: Int,
    var persist: Boolean,
    var prefix: String?
) {
    var intervalMillis: Long = 86400000

    val lastTimes = ConcurrentHashMap<String, Long>()
    val counts = ConcurrentHashMap<String, Int>()

    fun timeKey(actionKey: String): String =
        "${prefix ?: "Default_Frequency"}_Time${UserManager.getUserId()}_${actionKey}"

    fun timesKey(actionKey: String): String =
        "${prefix ?: "Default_Frequency"}_Times${UserManager.getUserId()}_${actionKey}"

    /**
     * A negative maxItems returns without calling the callback at all.
     */
    fun tryAcquire(actionKey: String, maxItems: Int, callback: (Boolean) -> Unit) {
        if (maxItems < 0) return
        val lastMillis = if (persist) {
            lastTimes[actionKey] ?: PrefsUtil.getLong3(timeKey(actionKey))
        } else {
            lastTimes[actionKey] ?: 0L
        }
        val elapsed = System.currentTimeMillis() - lastMillis
        val intervalElapsed = elapsed >= intervalMillis
        if (intervalElapsed && persist) {
            PrefsUtil.remove(timesKey(actionKey))
        }
        // A window of 1 or less turns off the gap check. For example, with window 5000 and the
        // last allowed call 3000 ms ago, the call is refused.
        val allow = if (window <= 1 || elapsed > window) {
            if (intervalElapsed) true else {
                if (persist) {
                    (counts[actionKey]
                        ?: PrefsUtil.getInt3(timesKey(actionKey))) < maxItems
                } else {
                    (counts[actionKey] ?: 0) < maxItems
                }
            }
        } else {
            false
        }
        callback(allow)
        if (allow) {
            val now = System.currentTimeMillis()
            lastTimes[actionKey] = now
            // Once a full interval has passed, the count restarts at 1. For example, a count of 3
            // with maxItems 3 blocks calls until then.
            val newCount = if (intervalElapsed) 1 else (counts[actionKey] ?: 0) + 1
            counts[actionKey] = newCount
            if (persist) {
                PrefsUtil.putLong(timeKey(actionKey), now)
                PrefsUtil.putInt(timesKey(actionKey), newCount)
            }
        }
    }
}
