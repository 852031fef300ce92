/*
 * Accepts cache items whose ad weight, 0 if absent, plus one is below the current weight: weight 3
 * passes at 5 but not at 4.
 */
package adcache

class WeightFilter(
    private val currentEpisodeWeight: Int
) : (CacheItem) -> Boolean {
    override fun invoke(cacheItem: CacheItem): Boolean =
        (cacheItem.adInfo?.adItem?.info?.weight ?: 0) + 1 < currentEpisodeWeight
}
