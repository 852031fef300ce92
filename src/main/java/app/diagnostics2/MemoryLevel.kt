package app.diagnostics2

import android.app.ActivityManager
import android.content.Context

/**
 * The device's class by total memory, lowest first, so that levels compare by value. NONE is a
 * device whose memory could not be read (no context or no ActivityManager).
 */
enum class MemoryLevel(val value: Int) {
    NONE(0),
    BAD(1),
    LOW(2),
    MIDDLE(3),
    HIGH(4),
    BEST(5);

    /** The levels under the name the callers also give them, MemoryLevel.Level.X. */
    object Level {
        @JvmField val NONE = MemoryLevel.NONE
        @JvmField val BAD = MemoryLevel.BAD
        @JvmField val LOW = MemoryLevel.LOW
        @JvmField val MIDDLE = MemoryLevel.MIDDLE
        @JvmField val HIGH = MemoryLevel.HIGH
        @JvmField val BEST = MemoryLevel.BEST
    }

    companion object {
        private const val GB = 1024L * 1024L * 1024L

        @Volatile
        private var cached: MemoryLevel? = null

        /**
         * Read once from the total memory and kept: up to 2 GB is BAD, 3 GB LOW, 4 GB MIDDLE,
         * 6 GB HIGH, more is BEST. A failed read (NONE) is not kept, so a later call tries again.
         */
        @JvmStatic
        fun getLevel(context: Context?): MemoryLevel {
            cached?.let { return it }
            val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return NONE
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info)
            val total = info.totalMem
            val level = when {
                total <= 0L -> return NONE
                total <= 2 * GB -> BAD
                total <= 3 * GB -> LOW
                total <= 4 * GB -> MIDDLE
                total <= 6 * GB -> HIGH
                else -> BEST
            }
            cached = level
            return level
        }

        @JvmStatic
        fun instance(context: Context?): MemoryLevel = getLevel(context)

        @JvmStatic
        fun currentLevel(context: Context?): MemoryLevel = getLevel(context)

        @JvmStatic
        fun fromContext(context: Context?): MemoryLevel = getLevel(context)
    }
}

object DeviceLevelUtil {
    @JvmStatic
    fun getDeviceLevel(context: Context?): MemoryLevel = MemoryLevel.getLevel(context)
}
