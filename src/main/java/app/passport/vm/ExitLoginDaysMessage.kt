/*
 * Produces a log message naming the days count when invoked.
 */
package app.passport.vm

class ExitLoginDaysMessage(private val days: Int) : () -> String {
    override fun invoke(): String {
        return "canFetchShowExitLogin: days($days)"
    }
}
