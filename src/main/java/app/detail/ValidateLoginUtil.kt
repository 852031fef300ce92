package app.detail

import androidx.fragment.app.FragmentActivity
import app.core2.UserManager
import app.nav.Router

/**
 * Guards an action that needs a signed-in user: a signed-in user passes at once; anyone else is
 * sent to the sign-in page and the callback gets an error.
 */
class ValidateLoginUtil private constructor() {

    fun checkLogin(activity: FragmentActivity, callback: ValidateCallback) {
        if (UserManager.isLoggedIn()) {
            callback.onPassed()
        } else {
            Router.openSignInPage(activity)
            callback.error()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ValidateLoginUtil()
    }
}

/** The outcome of [ValidateLoginUtil.checkLogin]. */
interface ValidateCallback {
    fun onPassed()

    fun error()
}
