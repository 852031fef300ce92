/*
 * Returns the fixed text "try startOneTap" each time it is invoked.
 */
package app.onetap

object StartOneTapLog : () -> String {
    override fun invoke() = "try startOneTap"
}
