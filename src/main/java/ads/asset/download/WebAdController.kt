/*
 * Hosts an ad page in an AdWebView and filters the navigations it makes. Until onPageFinished sets
 * pageFinished, every navigation loads in place. Afterwards, with touchRequired on, each
 * navigation needs a recorded touch on the view. Accepted URLs with a listed scheme or an http
 * prefix go to the click listener and Router instead of loading. WebViewAttachListener consumes
 * pendingUrl and clears pageFinished before loading it.
 */
package ads.asset.download

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import mobi.renvitec.ads.renvitec.loader.AdWebView
import ad.monitor.AdSettings
import app.nav.Router
import app.webview.WebViewClientTask
import app.webview2.WebViewSettings

class WebAdController(context: Context) {
    val attachListener by lazy { WebViewAttachListener(this) }
    var pageFinished: Boolean = false
    var pendingUrl: String? = null
    var touchRequired = true

    val webViewClient = object : WebViewClientTask() {
        override fun onPageFinished(view: WebView, url: String) {
            // log message, never printed
            val message = { "onPageFinished with url $url" }
            pageFinished = true
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // log message, never printed
            val message = { "onReceivedError(${request?.url}, $error)" }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: return false
            // log message, never printed
            val message = { "shouldOverrideUrlLoading($url)" }
            // Navigations that happen before the first load completes stay inside the WebView.
            if (!pageFinished) {
                return false
            }
            // Each recorded touch permits one navigation and is then cleared; without a touch,
            // returning true swallows the navigation.
            if (touchRequired && view is AdWebView) {
                if (view.hasTouch) {
                    view.hasTouch = false
                } else {
                    return true
                }
            }
            // The "http" prefix also matches https URLs.
            if (url.startsWith("renvitec://")
                || url.startsWith("mangatoones://")
                || url.startsWith("mangatoonpt://")
                || url.startsWith("mangatoonja://")
                || url.startsWith("noveltoon://")
                || url.startsWith("http")
            ) {
                // Uses the controller's webView for the click listener but the callback's view for
                // the Router context.
                webView.clickListener?.onClick(view)
                Router.openUrl(view.context, url)
                return true
            } else {
                // Any other scheme loads inside the WebView.
                return false
            }
        }
    }

    val chromeClient = ConsoleChromeClient()

    /**
     * The client object above only reads webView inside its callbacks, which run after init has
     * assigned it.
     */
    lateinit var webView: AdWebView

    init {
        webView = AdWebView(context)
        WebViewSettings.applyThirdPartySettings(webView)
        // Lets ad media start playing without a user gesture.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webChromeClient = chromeClient
        webView.webViewClient = webViewClient
        // Read once at construction, so later changes to AdSettings do not reach this controller.
        touchRequired = AdSettings.interceptAutoClick
    }

    class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // log message, never printed
            val message = { "onConsoleMessage: ${consoleMessage.message()}" }
            // Returning false leaves the default console handling in place.
            return false
        }
    }

}
