/*
 * Builds, only when invoked, a log message naming the cached ad view being reused and the slot
 * position it now serves.
 */
package adcache

import app.fiction.AdItemState

class ReuseValidCacheLog(
    private val cache: CacheItem,
    private val adItem: AdItemState
) : () -> String {
    override fun invoke(): String =
        "reuse valid cache ${cache.adView} for ${adItem.adItem.bizPosition}"
}
