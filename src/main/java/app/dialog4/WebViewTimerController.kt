/*
 * Pauses and resumes WebView timers behind an ability flag read once at startup. Because pausing
 * stops timers for all WebViews, only the WebView that last resumed timers, or any view when none
 * is held, may pause them.
 */
package app.dialog4

import android.webkit.WebView
import app.diagnostics2.DebugLog
import app.util2.AbilityConfig
import java.lang.ref.WeakReference

object WebViewTimerController {
    private var webViewRef: WeakReference<WebView>? = null
    private val pauseTimerEnabled = AbilityConfig.checkAbilityDefault("pause_web_timer")
    @JvmStatic
    fun pauseTimers(view: WebView) {
        if (!pauseTimerEnabled) return
        // A different, still-live WebView resumed most recently, so this view's pause request is
        // ignored.
        if (webViewRef?.get() != null && webViewRef?.get() != view) return
        DebugLog.d("WebViewTimerController") { "$view pauseTimers" }
        view.pauseTimers()
    }
    @JvmStatic
    fun resumeTimers(view: WebView) {
        if (!pauseTimerEnabled) return
        webViewRef = WeakReference(view)
        DebugLog.d("WebViewTimerController") { "$view resumeTimers" }
        view.resumeTimers()
    }
}
