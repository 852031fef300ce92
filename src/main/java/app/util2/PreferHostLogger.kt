/*
 * Builds a log message that names the preferred host being set.
 */
package app.util2

internal class PreferHostLogger(private val host: String) : () -> String {
    override fun invoke(): String {
        return "setPreferHost to $host"
    }
}
