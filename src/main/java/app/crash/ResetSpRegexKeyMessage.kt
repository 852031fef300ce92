/*
 * Builds the log text for each regex-matched key removal lazily.
 */
package app.crash

internal class ResetSpRegexKeyMessage(val spKey: String) : Function0<String> {
    override fun invoke(): String {
        return "reset sp regex key: $spKey"
    }
}
