/*
 * Keeps the cache items and tears them down on request: every item when the filter is null, else
 * only those it accepts. A Shown item is finished for good, with its slot links cut and its view
 * destroyed and dropped. A Waiting item keeps its view, loses its slot and becomes ReadyReuse;
 * items in other states are skipped.
 */
package adcache

class CacheManager {

    val cacheItems = ArrayList<CacheItem>()

    fun destroyMatching(filter: ((CacheItem) -> Boolean)?) {
        (if (filter == null) cacheItems else cacheItems.filter(filter)).forEach { cacheItem ->
            when (cacheItem.state) {
                CacheItem.State.Shown -> {
                    // debug message is built but not emitted
                    { "destroy ${cacheItem.adInfo?.adItem?.bizPosition}, ${cacheItem.adView}, ${cacheItem.adInfo}" }.also {  }
                    cacheItem.setState(CacheItem.State.Destroyed)
                    cacheItem.adInfo?.adItem?.adInstance = null
                    cacheItem.adInfo?.adConfig = null
                    cacheItem.adView?.destroy()
                    cacheItem.adView = null
                }
                CacheItem.State.Waiting -> {
                    { "reuse ${cacheItem.adInfo?.adItem?.bizPosition}, ${cacheItem.adView}, ${cacheItem.adInfo}" }.also {  }
                    cacheItem.adInfo = null
                    cacheItem.setState(CacheItem.State.ReadyReuse)
                }
                else -> {  }
            }
        }
    }
}
