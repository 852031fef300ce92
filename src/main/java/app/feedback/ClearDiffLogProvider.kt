/*
 * Lambda object returning a constant log message each time it is invoked.
 */
package app.feedback

object ClearDiffLogProvider : () -> String {
    override fun invoke() = "ViewHelper.clear with diff context"
}
