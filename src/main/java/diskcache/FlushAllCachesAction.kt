/*
 * Flushes the disk cache of every registered client, ignoring any throwable so that one failing
 * cache does not stop the rest.
 */
package diskcache

internal class FlushAllCachesAction(private val manager: DiskCacheManager) : () -> Unit {

    override fun invoke() {
        manager.caches.values.forEach {
            try {
                val cache = it.cacheManager.cache
                cache.flush()
            } catch (e: Throwable) {
            }
        }
    }
}
