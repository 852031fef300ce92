/*
 * Lambda object returning a constant log message each time it is invoked.
 */
package app.feedback

object HideLogProvider : () -> String {
    override fun invoke() = "hide"
}
