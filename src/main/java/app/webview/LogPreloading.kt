/*
 * Builds a log message naming a URL being preloaded when invoked.
 */
package app.webview

class LogPreloading(val url: String) : () -> Any {
    override fun invoke(): Any {
        return "preload $url"
    }
}
