/*
 * Holds two remote WebView timer switches, each read once on first access, and a shared WebView
 * slot; the companion creates one instance lazily.
 */
package ad.monitor

import android.webkit.WebView
import app.util2.AbilityConfig

/**
 * WebView Timer 控制器。
 *
 * 持有单例实例、WebView 与控制开关。
 */
class WebTimerController {
    val controlWebTimer by lazy {
         AbilityConfig.getBoolean("ad_setting.control_web_timer", true)
    }

    val pauseAdWebTimer by lazy {
        AbilityConfig.getBoolean("ad_setting.pause_ad_web_timer", false)
    }

    var webView: WebView? = null

    companion object {
        val instanceHolder by lazy { WebTimerController() }
    }
}
