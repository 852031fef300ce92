/*
 * On success, opens the email_change_success page when changeEmail is set. Then, unless register
 * is set, it returns RESULT_OK and finishes the activity. A failure leaves the screen as it is.
 */
package app.passport

import android.app.Activity
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.EmailVerifyActivity

internal class EmailVerifyResultConsumer(private val activity: EmailVerifyActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // Only when changing email, the page where the new email is typed opens.
            if (activity.changeEmail) {
                app.nav.UrlBuilder().setHostFromResource(R.string.email_change_success).open(AppHelper.getContext())
            }

            if (!activity.register) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
