/*
 * Builds a log message saying that a node's response was not written.
 */
package app.webview

class LogWriteSkipped(val node: WebFileInterceptor.DownloadNode) : () -> Any {
    override fun invoke(): Any {
        return "some error happened, do not write the response: ${node.url}"
    }
}
