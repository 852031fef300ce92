/*
 * Supplies a fixed message string each time it is invoked as a function.
 */
package admob

object LogcatInitStatusMessage : () -> Any {
    override fun invoke() = "logcatInitStatus"
}
