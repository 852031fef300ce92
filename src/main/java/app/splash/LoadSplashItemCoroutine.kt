/*
 * Stores as pendingItem the first cached entry whose image prefetches, marked cached, or null if
 * none does.
 */
package app.splash

internal suspend fun SplashItemLoader.loadSplashItem() {
    SplashItemLoader.cacheList.firstOrNull {
        SplashItemLoader.prefetchImage(it.data)
    }?.apply {
        CacheGotLog(this)
        data?.cached = true
    }.let {
        pendingItem = it
    }
}
