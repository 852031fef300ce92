/*
 * Holds the shared mutable state for H5 ad views. This is the idle and active view lists, a cap on
 * active views based on device memory level, a throttle interval, a speed tracker that scales that
 * interval, a FIFO of waiting load callbacks, and the time of the last acquisition. AdViewAcquirer
 * moves views from idle to active and releases waiters. LoadAdAction checks the cap and enqueues
 * waiters on the main thread. None of the lists is synchronized.
 */
package ads.h5

import app.diagnostics2.DebugLog
import app.diagnostics2.MemoryLevel
import app.util2.AppContext
import app.util2.ConfigUtil
import mobi.renvitec.common.event.EventReporter

/**
 * H5广告池，统一管理和分发 PooledAdView，比如：限制并发数、节流、共享策略等。*/
object H5AdViewPool {
    val idleViews = mutableListOf<PooledAdView>()   //池中复用
    val activeViews = mutableListOf<PooledAdView>() //正在展示

    /**
     * Lazy, so the memory level is read once on first use.
     */
    val maxPoolSize: Int by lazy {
        when (MemoryLevel.getLevel(AppContext.getApplication())) {
            MemoryLevel.Level.BEST, MemoryLevel.Level.HIGH -> 8
            MemoryLevel.Level.MIDDLE -> 4
            MemoryLevel.Level.LOW -> 2
            else -> 1
        }
    }

    val intervalMillis: Long by lazy {
        // The configured interval (default 3000) is scaled by 8 / maxPoolSize: pool 8 gives 3000
        // ms, pool 2 gives 12000 ms, pool 1 gives 24000 ms; maxOf guards the division.
        ConfigUtil.getIntOrDefault(AppContext.getApplication(), "ad_setting.h5_get_ad_view_interval", 3000) * 8L / maxOf(1, maxPoolSize)
    }

    fun log(source: String) {
        DebugLog.i("H5AdViewPool") {
            "source: $source, " +
                    "idle: ${idleViews.size}, " +
                    "active: ${activeViews.size}"
        }
    }

    class SpeedTracker(private val baseSpeed: Long) {   // H5广告速度
        val normalSpeed: Int by lazy {
            ConfigUtil.getInt(AppContext.getApplication(), "ad_setting.h5_normal_speed")
        }

        var speedLevel: Int = 1
        private val timestamps = mutableListOf<Long>()

        /**
         * Does nothing when the configured normal speed is zero or negative; otherwise it keeps
         * the newest values first, at most 10.
         */
        fun recordShowTime(time: Long) {
            if (normalSpeed <= 0) {
                return
            }
            timestamps.add(0, time)
            if (timestamps.size > 10) { // 最多缓存10次
                timestamps.removeLast()
            }
            if (timestamps.size < 5 // 至少记录5次后再进行统计
                || timestamps.isEmpty()
                || normalSpeed <= 0
            ) {
                return
            }

            val totalDuration = timestamps.sum()
            // The sum of stored values in whole thousands is divided by normalSpeed and offset by
            // one, capped at 3; e.g. a sum of 12000 with normalSpeed 5 gives 12 / 5 + 1 = 3.
            var calculateSpeedLevel = (totalDuration / 1000).toInt() / normalSpeed + 1
            if (calculateSpeedLevel > 3) {
                calculateSpeedLevel = 3
            }
            // An event is sent only on a change, and speedLevel is updated afterwards so the next
            // call compares against the new level.
            if (calculateSpeedLevel != speedLevel) {   // speedLevel发生变化时上报
                val event = EventReporter.Event("H5AdSpeedChanged")
                event.put("from", speedLevel)
                event.put("to", calculateSpeedLevel)
                event.immediate = true
                event.send()
            }
            speedLevel = calculateSpeedLevel
        }

        fun computeInterval(): Long {
            // For example, a base of 3000 at level 3 gives 9000 ms; a level below 1 counts as 1.
            val interval = baseSpeed * speedLevel.coerceAtLeast(1)
            return interval
        }
    }

    /**
     * Building the tracker at object initialization forces intervalMillis, and so maxPoolSize and
     * the config read, on first access to the pool.
     */
    val speedTracker = SpeedTracker(intervalMillis)
    /**
     * Callbacks are appended by LoadAdAction and taken from the front, so requests are released in
     * arrival order.
     */
    val waiters = mutableListOf<(Boolean) -> Unit>()
    /**
     * Starts at 0, so the first request always finds the interval already elapsed.
     */
    var lastShownTime = 0L

    fun recordShowTime(time: Long) = speedTracker.recordShowTime(time)
}
