/*
 * Builds, only when invoked, a destroy message with the pool's expire seconds and the WebView's
 * context.
 */
package app.ralnonix.view

import android.webkit.WebView

class CacheOffLog(private val wv: WebView) : () -> String {
    override fun invoke(): String {
        return "cache off(${WebViewPool.getExpireSeconds()}), or not root context, destroy it: ${wv.context}"
    }
}
