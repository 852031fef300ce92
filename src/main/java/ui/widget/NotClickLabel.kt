/*
 * Singleton supplier that always returns the constant label "notClick".
 */
package ui.widget

object NotClickLabel : () -> String {
    override fun invoke(): String = "notClick"
}
