/*
 * Applies shared WebView settings through applyBaseSettings, which the other two entry points call
 * first. The gesture variant then requires a user gesture for media, and the third-party variant
 * allows autoplay and third-party cookies. Zoom is the only option that varies in the base
 * settings.
 */
package app.webview2

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Of the option classes, only WebViewOptions.supportZoom is read in this object.
 */
object WebViewSettings {

    class WebViewOptions {
        @JvmField var supportZoom: Boolean = false
        @JvmField var secondFlag: Boolean = false
        @JvmField var thirdFlag: Boolean = false
    }

    /** What a page's url allows: pinch zoom, the in-page back and the close button. */
    class UrlOptions {
        @JvmField var supportScale: Boolean = false
        @JvmField var supportInnerBack: Boolean = false
        @JvmField var supportClose: Boolean = false
    }

    fun applyBaseSettings(webView: WebView, options: WebViewOptions?) {
        val settings = webView.settings

        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        // A value of 100 keeps page text at its own size regardless of the system font scale.
        settings.textZoom = 100
        settings.useWideViewPort = false
        // Pages loaded from files cannot reach other files or other origins, and http content is
        // refused inside https pages.
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Null options mean zoom stays off.
        if (options != null && options.supportZoom) {
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            // Pinch zoom works, but no on-screen zoom buttons are drawn.
            settings.displayZoomControls = false
        } else {
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
        }

        // CookieManager is process-wide, so this setting affects every WebView, not just this one.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
    }

    fun applyGestureSettings(webView: WebView, options: WebViewOptions? = null) {
        val settings = webView.settings
        applyBaseSettings(webView, options)
        settings.mediaPlaybackRequiresUserGesture = true
    }

    fun applyThirdPartySettings(webView: WebView) {
        // Passing null options always turns zoom off for third-party pages.
        applyBaseSettings(webView, null)

        val settings = webView.settings
        settings.mediaPlaybackRequiresUserGesture = false
        val cookieManager = CookieManager.getInstance()
        // Third-party cookie acceptance is set per WebView, unlike the process-wide
        // setAcceptCookie.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }
}
