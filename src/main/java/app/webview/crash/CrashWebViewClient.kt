/*
 * Serves the crash test activity's WebView. When a page finishes, it reads the activity's log tag
 * and builds a PageFinishedMessage before the default handling runs. When the renderer process
 * dies, it passes the view and detail to WebViewClientTask and returns that result.
 */
package app.webview.crash

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.WebViewClientTask
import mobi.renvitec.webview.test.CrashH5Activity

class CrashWebViewClient(private val activity: CrashH5Activity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // The log message is built but never written
        val tag = activity.logTag
        PageFinishedMessage(url)
        super.onPageFinished(view, url)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // A true result tells WebView that the app handled the lost renderer.
        return WebViewClientTask.handleRenderProcessGone(view, detail)
    }
}

class PageFinishedMessage(private val url: String?) : Function0<Any> {
    /**
     * The text is built only when invoked, and a null url appears as "null".
     */
    override fun invoke() = "onPageFinished $url"
}
