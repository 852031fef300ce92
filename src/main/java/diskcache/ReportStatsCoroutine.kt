/*
 * Flushes a client's disk cache and measures its size. When reporting is enabled and the stats
 * have changed, it sends one DiskCacheStats event and restarts the counting window.
 */
package diskcache

import mobi.renvitec.common.event.EventReporter
import app.lrucache.LruCacheConfig

internal class ReportStatsCoroutine(private val client: DiskLruCacheClient, private val force: Boolean) {

    fun run() {
        val cacheStore = client.cacheManager
        // Unless forced, report at most once every ten minutes
        if (!force) {
            // For a window started 5 minutes ago (300000 ms), the method returns early; one
            // started 11 minutes ago proceeds.
            if (System.currentTimeMillis() - cacheStore.stats.startTime <= 10 * 60 * 1000) return
        }
        val stats = cacheStore.stats

        var size: Long = 0
        val cache = cacheStore.cache
        // Flush and size run under the cache lock, so the size reflects the flushed state.
        synchronized(cache) {
            cache.flush()
            size = cache.size()
        }

        // Counters reset only after a report. When reporting is disabled or the stats are clean,
        // the counters keep accumulating and the window is not restarted.
        if (LruCacheConfig.reportEnabled && stats.dirty) {
            val eb = EventReporter.EventBuilder("DiskCacheStats")
            eb.put("placement", stats.logger.toString())
            eb.put("cache_max_size", stats.logger.maxSize)
            eb.put("cache_size", size)
            eb.put("cache_put", stats.count)
            eb.put("cache_put_failed", stats.errors)
            eb.put("cache_miss", stats.miss)
            eb.put("cache_hit", stats.hit)
            eb.put("cache_trim", 0)
            eb.build()

            stats.dirty = false
            stats.count = 0
            stats.errors = 0
            stats.hit = 0
            stats.miss = 0
            stats.startTime = System.currentTimeMillis()
        }
    }
}
