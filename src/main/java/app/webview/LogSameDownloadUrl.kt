/*
 * Builds a log message with a node's URL; its return type is nullable, though the string it
 * returns is not.
 */
package app.webview

class LogSameDownloadUrl(val nextNode: WebFileInterceptor.DownloadNode) : () -> Any? {
    override fun invoke(): Any? {
        return "same download url: ${nextNode.url}"
    }
}
