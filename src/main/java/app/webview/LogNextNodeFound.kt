/*
 * Builds a log message naming the first next node's URL, so the list must not be empty.
 */
package app.webview

class LogNextNodeFound(val nextNodes: List<WebFileInterceptor.DownloadNode>) : () -> Any {
    override fun invoke(): Any {
        return "next node is ${nextNodes[0].url}"
    }
}
