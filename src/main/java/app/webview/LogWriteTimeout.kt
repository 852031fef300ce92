/*
 * Builds a log message saying that writing a node's file timed out.
 */
package app.webview

class LogWriteTimeout(val node: WebFileInterceptor.DownloadNode) : () -> Any {
    override fun invoke(): Any {
        return "write downloaded file to response timeout: ${node.url}"
    }
}
