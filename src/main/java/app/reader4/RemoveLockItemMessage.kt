/*
 * Invoked with no arguments, it always returns the same fixed text.
 */
package app.reader4

object RemoveLockItemMessage : () -> String {
    override fun invoke(): String {
        return "remove not only lock item"
    }
}
