/*
 * A stateless singleton that returns a fixed log message when invoked.
 */
package app.webview

object LogNextNodeMissing : () -> Any {
    override fun invoke(): Any {
        return "next node not exist"
    }
}
