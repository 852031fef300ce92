/*
 * Intercepts WebView console messages for an H5 ad view.
 */
package ads.h5

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import mobi.renvitec.ads.supplier.api.h5.AbsH5AdView

class H5WebChromeClient(private val h5View: AbsH5AdView) : WebChromeClient() {

    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        h5View.logTag
        val consoleLog = {
            buildString {
                append("console: ")
                // Each part is null-safe, so a null message yields the text null for level, line
                // and message.
                append(message?.messageLevel())
                append('#')
                append(message?.lineNumber())
                append(", ")
                append(message?.message())
            }
        }
        // Returning true marks the message handled, so WebView does not log it itself.
        return true
    }
}
