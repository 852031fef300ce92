/*
 * Waits one second, saves spValue under "SP_KEY_ForConfigKeyList", then clears the store's
 * saveJob.
 */
package app.util2

import kotlinx.coroutines.delay

internal class RegisterSpConfigKeyCoroutine(private val store: ConfigUtil.ConfigKeyStore, private val spValue: String) {
    suspend fun run() {
        delay(1000L)
        PrefsUtil.putString("SP_KEY_ForConfigKeyList", spValue)
        store.saveJob = null
    }
}
