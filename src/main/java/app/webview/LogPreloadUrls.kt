/*
 * Builds a log message listing the given preload URLs when invoked.
 */
package app.webview

class LogPreloadUrls(val urls: List<String>) : () -> Any {
    override fun invoke(): Any {
        return "preload urls: $urls"
    }
}
