package app.webview

import android.webkit.WebViewClient

/**
 * Base of the app's own web view clients. ToonWebView expects every client set on it to extend
 * this class and reports any other.
 */
open class WebViewClientTask : WebViewClient()
