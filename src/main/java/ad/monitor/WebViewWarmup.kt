/*
 * Reuses the controller's WebView, or creates and stores one, then resumes WebView timers through
 * it.
 */
package ad.monitor

import android.webkit.WebView
import app.dialog4.WebViewTimerController
import app.util2.AppContext

class WebViewWarmup(private val controller: WebTimerController) : () -> Unit {
    override fun invoke() {
        val webView = controller.webView ?: WebView(AppContext.getContext()).also {
            controller.webView = it
        }
        WebViewTimerController.resumeTimers(webView)
    }
}
