/*
 * Loads the controller's pending content once the WebView's window attaches, then unregisters
 * itself so it runs only once.
 */
package ads.asset.download

import android.util.Base64
import android.view.ViewTreeObserver

class WebViewAttachListener(private val owner: WebAdController) : ViewTreeObserver.OnWindowAttachListener {
    override fun onWindowAttached() {
        val url = owner.pendingUrl ?: return
        owner.pendingUrl = null
        // Cleared so the next onPageFinished re-enables link interception.
        owner.pageFinished = false
        if (url.startsWith("http")) {
            owner.webView.loadUrl(url)
        } else {
            // A string without an http prefix is treated as HTML markup and passed base64-encoded.
            owner.webView.loadData(Base64.encodeToString(url.toByteArray(), Base64.DEFAULT), "text/html; charset=utf-8", "base64")
        }
        owner.webView.viewTreeObserver.removeOnWindowAttachListener(this)
    }

    override fun onWindowDetached() {
    }
}
