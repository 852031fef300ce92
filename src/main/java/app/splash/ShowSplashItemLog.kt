/*
 * Builds the log line naming the image URL of the splash item being shown.
 */
package app.splash

// 展示广告
class ShowSplashItemLog(private val splashItem: AdResponse.AdItem) : Function0<String> {
    override fun invoke(): String {
        return "showSplashItem: ${splashItem.imageUrl}"
    }

}
