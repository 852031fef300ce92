/*
 * Supplies the fixed label "onRelieveExpired" as a function object that returns a string.
 */
package app.banner

internal object RelieveExpiredLabel : () -> String {
    override fun invoke() = "onRelieveExpired"
}
