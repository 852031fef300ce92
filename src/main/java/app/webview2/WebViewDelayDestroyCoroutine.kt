package app.webview2

import android.webkit.WebView
import androidx.lifecycle.i_2
import kotlinx.coroutines.delay

// Waits the configured number of seconds, then runs the destroy task on the web view
suspend fun delayDestroy(destroyTask : (wv :WebView) -> Unit,wv: WebView) {
    i_2.C("WebViewDelayDestroyHolder") { "start delay" }
    // Seconds become milliseconds as Long, e.g. 5 gives 5000. If the coroutine is cancelled during
    // the wait, destroyTask never runs.
    delay(WebViewDelayConfig.delayDestroySeconds.value * 1000L)
    destroyTask.invoke(wv)
    i_2.C("WebViewDelayDestroyHolder") { "destroy" }
}
