/*
 * A singleton lazy message whose text is always reload.
 */
package app.webview

object ReloadMessage : () -> Any {
    override fun invoke(): Any {
        return "reload"
    }
}
