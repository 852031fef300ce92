/*
 * Waits for an advertising id with up to three tries, pausing 2 s, then 4 s, then 6 s (remain 2,
 * 1, 0 give factors 1, 2, 3). On the first non-empty id it requests the language once with
 * NewUserStateUpdater and stops.
 */
package app.util2

import app.callbacks3.UserInfoResponse
import kotlinx.coroutines.delay

object RetryNewUserCoroutine {
    suspend fun run() {
        val times = 3
        var remain = times
        while (remain > 0) {
            remain--
            delay((times - remain) * 2000L)
            val ad = DeviceInfo2.advertisingId
            if (!ad.isNullOrEmpty()) {
                RecommendLanguageManager.requestLanguage(NewUserStateUpdater)
                break
            }
        }
    }

    /**
     * Stores the new-user flag from any response without a success check, and defaults to true
     * when the response or data is null.
     */
    internal object NewUserStateUpdater : (Any?) -> Unit {
        override fun invoke(response: Any?) {
            val body = response as UserInfoResponse?
            val newInstall = body?.data?.newUser
                ?: true
            DeviceInfo2.newInstall = newInstall
            PrefsUtil.putBoolean("SP_KEY_NEW_INSTALL_DEVICE", newInstall)
        }
    }
}
