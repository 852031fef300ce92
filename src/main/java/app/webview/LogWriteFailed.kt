/*
 * Builds a log message with a node's URL and the throwable that failed it.
 */
package app.webview

class LogWriteFailed(val node: WebFileInterceptor.DownloadNode, val t: Throwable) : () -> Any {
    override fun invoke(): Any {
        return "write file to response failed: ${node.url}, $t"
    }
}
