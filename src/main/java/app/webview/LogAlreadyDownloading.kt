/*
 * Holds a URL, queue and key, and builds a log message from them when invoked.
 */
package app.webview

class LogAlreadyDownloading(val url: String, val requestQueue: PreloadQueue, val file: String) : () -> Any {
    override fun invoke(): Any {
        return "$url is downloading before: ${requestQueue.downloadedFiles[file]}"
    }
}
