/*
 * Starts the activity's countdown once a submit succeeds; a false result changes nothing.
 */
package app.passport

import mobi.renvitec.passport.activity.EmailVerifyActivity

internal class EmailVerifySubmitConsumer(private val activity: EmailVerifyActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.startCountdown()
        }
    }
}
