/*
 * Lambda object returning a constant log message each time it is invoked.
 */
package app.feedback

object EnsureItemViewLogProvider : () -> String {
    override fun invoke() = "ensureItemView"
}
