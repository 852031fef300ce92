/*
 * Keeps one DiskLruCacheClient per directory name and exposes a lazily built shared manager and a
 * cache root path. getOrCreate returns the stored client for a name unless that client's disk
 * cache is closed. In that case it drops the client and registers a fresh one under the same name.
 */
package diskcache

import app.util2.AppContext

class DiskCacheManager {

    internal val caches = LinkedHashMap<String, DiskLruCacheClient>()

    /**
     * Synchronized on the manager so that concurrent callers for one name receive the same client.
     * The closed check locks the disk cache itself, as ReportStatsCoroutine does.
     */
    @Synchronized
    fun getOrCreate(dir: Logger): DiskLruCacheClient {
        val key = dir.dirName()
        var cache = caches[key]

        // Reuse the existing client unless its disk cache has been closed
        if (cache != null) {
            var closed: Boolean
            val diskCache = cache.cacheManager.cache
            synchronized(diskCache) { closed = diskCache.isClosed() }
            if (!closed) return cache
            else {
                caches.remove(key)
            }
        }
        cache = DiskLruCacheClient(dir)
        caches[key] = cache
        return cache
    }

    companion object {

        private val cacheDir by lazy(CacheDirResolver)
        private val cacheRootPath by lazy(CacheRootPathProvider)
        private val sharedInstance by lazy(ManagerHolder)

        val instance get() = DiskCacheManager.sharedInstance
        val rootPath get() = DiskCacheManager.cacheRootPath

        private object CacheDirResolver : () -> String {

            override fun invoke(): String {
                return AppContext.application.cacheDir.toString()
            }
        }

        private object CacheRootPathProvider : () -> String {

            override fun invoke(): String {
                // Built once from the app cache directory, giving <cacheDir>/toon_cache/ with a
                // trailing slash.
                return "${DiskCacheManager.cacheDir}/toon_cache/"
            }
        }

        private object ManagerHolder : () -> DiskCacheManager {

            override fun invoke() = DiskCacheManager()
        }
    }
}
