/*
 * Fixed log message for a checkPreLoaded result of true, returned when invoked.
 */
package reader2

internal object PreLoadCheckTrueLog : () -> String {
    override fun invoke(): String {
        return "checkPreLoaded() called with: true"
    }

}
