/*
 * Builds a log line saying a cached item's image exists and finished downloading.
 */
package app.splash

// 缓存的广告已下载完成
class SplashItemCacheLog(private val splashItem: AdResponse.AdItem) : Function0<String> {
    override fun invoke(): String {
        return "splashItem(${splashItem.imageUrl}) exist, and download complete"
    }
}
