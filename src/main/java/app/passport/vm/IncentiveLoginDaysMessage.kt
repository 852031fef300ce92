/*
 * Produces a log message naming the days count, for the incentive-login check.
 */
package app.passport.vm

class IncentiveLoginDaysMessage(private val days: Int) : () -> String {
    override fun invoke(): String {
        return "canFetchShowIncentiveLogin: days($days)"
    }
}
