/*
 * Observer function that passes a possibly null last-login response to
 * NewLoginActivity.restoreLastLogin.
 */
package app.passport

import app.model.profile.UserResponse
import mobi.renvitec.passport.activity.NewLoginActivity

class LoginInfoLambda(private val activity: NewLoginActivity) : (UserResponse?) -> Unit {
    override fun invoke(info: UserResponse?) {
        activity.restoreLastLogin(info)
    }
}
