package app.webview2

import android.webkit.WebView
import app.diagnostics2.DebugLog
import kotlinx.coroutines.delay

// Waits the configured number of seconds, then runs the destroy task on the web view
suspend fun delayDestroy(destroyTask : (wv :WebView) -> Unit,wv: WebView) {
    DebugLog.d("WebViewDelayDestroyHolder") { "start delay" }
    // Seconds become milliseconds as Long, e.g. 5 gives 5000. If the coroutine is cancelled during
    // the wait, destroyTask never runs.
    delay(WebViewDelayConfig.delayDestroySeconds.value * 1000L)
    destroyTask.invoke(wv)
    DebugLog.d("WebViewDelayDestroyHolder") { "destroy" }
}
