/*
 * On true, fetches the user profile again through UserManager with an EmailChangeCallback for the
 * activity; false is ignored.
 */
package app.passport

import app.core2.UserManager
import mobi.renvitec.passport.activity.EmailChangeActivity

class EmailChangeConfirmConsumer(private val activity: EmailChangeActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if(value) {
            UserManager.fetchProfile(activity, EmailChangeCallback(activity))
        }
    }
}
