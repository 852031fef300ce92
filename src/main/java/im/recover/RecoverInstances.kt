package im.recover

import app.core2.UserManager

/**
 * One IMRecover per signed-in user, kept for the process; none while signed out.
 */
object RecoverInstances {
    private val recovers = HashMap<Long, IMRecover>()

    @Synchronized
    fun getRecoverForCurrentUser(): IMRecover? {
        if (!UserManager.isLoggedIn()) {
            return null
        }
        return recovers.getOrPut(UserManager.getUserId()) { IMRecover() }
    }
}
