package app.splash

internal suspend fun SplashItemLoader.loadSplashItem() {
    // Takes the first cached item whose image prefetch succeeds; pendingItem becomes null if none
    // does.
    SplashItemLoader.getCacheList().firstOrNull {
        SplashItemLoader.prefetchImage(it.data)
    }?.apply {
        CachedItemLog(this)
        data?.cached = true
    }.let {
        pendingItem = it
    }
}
