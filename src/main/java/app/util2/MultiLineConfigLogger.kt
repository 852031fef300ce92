/*
 * Builds a log message that shows the multi line config text.
 */
package app.util2

internal class MultiLineConfigLogger(private val text: String) : () -> String {
    override fun invoke(): String {
        return "update multi line config: $text"
    }
}
