/*
 * Function object that reports whether the current application's user is an administrator.
 */
package app.diagnostics2

import app.core2.UserManager
import app.util2.AppHelper

object AppPathProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return UserManager.isAdministrator(AppHelper.getApplication())
    }
}
