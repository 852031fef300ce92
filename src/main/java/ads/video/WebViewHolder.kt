/*
 * Mutable holder for an optional WebView, empty until one is set.
 */
package ads.video

import android.webkit.WebView

class WebViewHolder {

    var webView: WebView? = null

}
