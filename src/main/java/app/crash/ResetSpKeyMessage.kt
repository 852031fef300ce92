/*
 * Builds the log text for a plain key reset lazily.
 */
package app.crash

internal class ResetSpKeyMessage(val key: String) : Function0<String> {
    override fun invoke(): String {
        return "reset sp key: $key"
    }
}
