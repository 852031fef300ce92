/*
 * Lazily builds a message that the URL's file already exists locally.
 */
package app.webview

class AlreadyExistsMessage(private val url: String) : () -> Any {
    override fun invoke(): Any {
        return "$url file is existed, not need download"
    }
}
