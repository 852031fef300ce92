/*
 * Lazy log message supplier that returns the same text on every call.
 */
package dorvilix

object NoPatternLog : Function0<String> {
    override fun invoke(): String {
        return "no pattern"
    }
}
