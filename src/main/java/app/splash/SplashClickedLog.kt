/*
 * Builds the onResume log line lazily, reading the shared navigated flag at the moment it is
 * invoked.
 */
package app.splash

@Suppress("DEPRECATION")
internal class SplashClickedLog(private val flags : ToonSplashActivity.SplashFlags) : () -> Any {
    override fun invoke(): String {
        val clicked = flags.navigated
        return "onResume: splashAdClicked($clicked)"
    }
}
