/*
 * Supplies the fixed label "clear" wherever a String-producing function is expected.
 */
package app.conversation

object ClearLabelSupplier : () -> String {
    override fun invoke(): String {
        return "clear"
    }
}
