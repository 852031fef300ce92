/*
 * Handles a user info response for the recommended language. On success it records the new-user
 * flag, or schedules a retry when the advertising id was empty. It then passes the server language
 * to the callback, or null.
 */
package app.util2

import app.callbacks3.UserInfoResponse
import handler.WorkerHelper

internal class NewUserLanguageHandler(private val emptyGaid: Boolean, private val callback: (String?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        val body = response as UserInfoResponse?
        if (ApiRequests.isSuccessResponse(body)) {
            val language = body?.data?.language
            if (!emptyGaid) {
                // A missing data or newUser field counts as a new user.
                val newUser = body?.data?.newUser ?: true
                DeviceInfo2.newInstall = newUser
                PrefsUtil.putBoolean("SP_KEY_NEW_INSTALL_DEVICE", newUser)
            } else {
                WorkerHelper.postSuspend(RetryNewUserCoroutine::run)
            }
            // An empty or missing language, like a failed response, gives the callback null.
            if (!language.isNullOrEmpty()) {
                RecommendLanguageLogger(language)
                RecommendLanguageManager.state.serverLanguage = language
                callback(language)
            } else {
                callback(null)
            }
        } else {
            callback(null)
        }
    }
}
