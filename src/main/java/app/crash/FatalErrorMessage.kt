/*
 * Builds the log text for a throwable lazily, prefixed with "fatal ".
 */
package app.crash

internal class FatalErrorMessage(val e: Throwable) : Function0<String> {
    override fun invoke(): String {
        return "fatal " + e
    }
}
