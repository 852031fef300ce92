/*
 * Caches string values in preferences for a fixed period measured in seconds, so a value read
 * after its period has ended comes back as null. Both getValue and saveValue compute the same
 * period index from the clock. They key the in-memory map by preference key plus that index, so
 * moving into a new period misses the map and rereads preferences. Preferences keep one entry per
 * key, stored with a period prefix that getValue checks and strips.
 */
package app.util2

import app.core2.UserManager

class DurationSpCache(
    @JvmField val periodSeconds: Long,
    @JvmField val perUser: Boolean = true
) {
    // Kept in the memory cache to remember that no stored value exists
    @JvmField val emptyMarker = "DurationSPHelper##EMPTY#HOLDER$periodSeconds"
    /**
     * Keys end in the period index. A missing stored value is recorded as emptyMarker, so repeated
     * reads in the same period skip preferences.
     */
    @JvmField val memoryCache = mutableMapOf<String, String?>()

    companion object {
        @JvmField val DEFAULT = DurationSpCache(86400L)
    }

    fun buildIndexPrefix(index: Long): String {
        return "$periodSeconds.$index-"
    }

    fun buildSpKey(key: String, withUid: Boolean): String {
        // With withUid false the user part is empty, so key k with a period of 86400 gives
        // SP_KEY_duration_86400.k. with a trailing dot.
        val userKey = if (withUid) UserManager.getUserId().toString() else ""
        return "SP_KEY_duration_$periodSeconds.$key.$userKey"
    }

    fun getValue(key: String, withUid: Boolean = false): String? {
        // Counts whole periods since the epoch: at 172800000 ms with 86400 s, 172800000/86400/1000
        // = 2. A periodSeconds of 0 makes this division throw.
        val index = System.currentTimeMillis() / periodSeconds / 1000
        val spKey = buildSpKey(key, withUid)
        val cacheKey = "$spKey.$index"
        // When perUser is false the memory map is not read, though it is still written below.
        var value = if (perUser) memoryCache[cacheKey] else null
        if (value == null) {
            // Stored values carry the period prefix; a value from another period is dropped
            value = PrefsUtil.getString4(spKey)?.let {
                val prefix = buildIndexPrefix(index)
                // For index 2 the stored 86400.2-abc yields abc, while 86400.1-abc or a bare
                // 86400.2- yields null and is removed, so a saved empty string reads back as null.
                val stored = if (it.startsWith(prefix) && it.length > prefix.length) it.substring(prefix.length) else null
                if (stored == null) {
                    PrefsUtil.remove(spKey)
                }
                stored
            }
            memoryCache[cacheKey] = if (value == null) emptyMarker else value
        }
        GetValueLog(key, withUid, index, spKey, cacheKey, value)
        return if (value == emptyMarker) null else value
    }

    class GetValueLog(
        private val key: String,
        private val withUid: Boolean,
        private val index: Long,
        private val spKey: String,
        private val cacheKey: String,
        private val cacheValue: String?
    ) : () -> String {
        override fun invoke(): String {
            return "getValue($key, $withUid): index($index), spKey($spKey), cacheKey($cacheKey), cacheValue($cacheValue)"
        }
    }

    fun saveValue(key: String, value: String?, withUid: Boolean = false) {
        val index = System.currentTimeMillis() / periodSeconds / 1000
        val spKey = buildSpKey(key, withUid)
        val cacheKey = "$spKey.$index"
        SaveValueLog(key, value, withUid, index, spKey, cacheKey)
        if (value == null) {
            memoryCache[cacheKey] = emptyMarker
            PrefsUtil.remove(spKey)
        } else {
            memoryCache[cacheKey] = value
            PrefsUtil.putString(spKey, "${buildIndexPrefix(index)}$value")
        }
    }

    class SaveValueLog(
        private val key: String,
        private val value: String?,
        private val withUid: Boolean,
        private val index: Long,
        private val spKey: String,
        private val cacheKey: String
    ) : () -> String {
        override fun invoke(): String {
            return "saveValue($key, $value, $withUid): index($index), spKey($spKey), cacheKey($cacheKey)"
        }
    }
}
