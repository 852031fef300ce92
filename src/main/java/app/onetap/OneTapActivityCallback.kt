/*
 * On each call it re-binds the activity's header views and does not read the user value it
 * receives.
 */
package app.onetap

import app.model.profile.UserResponse
import mobi.renvitec.passport.onetap.OneTapActivity

class OneTapActivityCallback(
    private val activity: OneTapActivity
) : (UserResponse) -> Unit {

    override fun invoke(updatedUser: UserResponse) {
        activity.bindHeaderViews()
    }
}
