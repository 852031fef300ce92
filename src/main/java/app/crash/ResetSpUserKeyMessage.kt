/*
 * Builds the log text for a user key lazily, after uid substitution.
 */
package app.crash

internal class ResetSpUserKeyMessage(val finalKey: String) : Function0<String> {
    override fun invoke(): String {
        return "reset sp user key: $finalKey"
    }
}
