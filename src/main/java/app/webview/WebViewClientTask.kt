package app.webview

import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Base of the app's own web view clients. ToonWebView expects every client set on it to extend
 * this class and reports any other.
 */
open class WebViewClientTask : WebViewClient() {

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return handleRenderProcessGone(view, detail)
    }

    companion object {
        /**
         * A web view whose renderer died cannot be used again: it is taken out of its parent and
         * destroyed, and the loss is reported as handled (true), so Android keeps the app process
         * alive. Subclasses close their page when this returns true.
         */
        @JvmStatic
        fun handleRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            view?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            }
            return true
        }
    }
}
