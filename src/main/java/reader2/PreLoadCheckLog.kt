/*
 * Fixed log message for a checkPreLoaded call, returned when invoked.
 */
package reader2

internal object PreLoadCheckLog : () -> String {
    override fun invoke(): String {
        return "checkPreLoaded() called "
    }

}
