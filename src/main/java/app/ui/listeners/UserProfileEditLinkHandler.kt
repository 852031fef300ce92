/*
 * Handles links whose text contains "/profile_edit". resolve returns true for a match, and null
 * for any other URI or a null one. handle sends signed-out users to sign-in. Otherwise it starts
 * fetchUserProfile through WorkerHelper.postSuspend.
 */
package app.ui.listeners

import android.content.Context
import android.net.Uri
import app.core2.UserManager
import app.nav.Router
import app.nav.UrlHandler
import handler.WorkerHelper
import app.util2.StringUtils2

class UserProfileEditLinkHandler : UrlHandler<Any>() {
    override fun resolve(context: Context, uri: Uri?): Any? {
        val matched = uri?.toString()?.let { link ->
            link.contains("/profile_edit")
        } ?: false
        return if (matched) true else null
    }

    override fun handle(context: Context, value: Any?) {
        // Only the exact value true from resolve triggers any action.
        if (value == true) {
            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(context)
            } else {
                WorkerHelper.postSuspend { fetchUserProfile(context) }
            }
        }
    }
}
