/*
 * Builds, only when invoked, a log message naming the given WebView.
 */
package app.ralnonix.view

import android.webkit.WebView

class CacheWebViewLog(private val wv: WebView) : () -> String {
    override fun invoke(): String {
        return "cache wv: $wv"
    }
}
