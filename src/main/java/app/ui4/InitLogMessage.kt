/*
 * Supplies the fixed log text for the popup manager's first initialization.
 */
package app.ui4

object InitLogMessage : () -> Any {
    override fun invoke(): Any {
        return "onInit"
    }
}
