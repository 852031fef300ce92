/*
 * For a non-null response, stores the current time under KEY_NOT_SHOW_EXIT_LOGIN_TIME and sets
 * vm.exitLoginVisible to whether ApiRequests counts the response as successful.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.login.TickLogMessage
import app.util2.ApiRequests
import app.util2.PrefsUtil
import kotlinx.coroutines.CoroutineScope

class FetchExitLoginCoroutine(private val vm: LoginVM) {
    suspend fun invoke(s: CoroutineScope, data: BaseResponse?){
        if (data != null) {
            vm.exitLoginVisible.value = System.currentTimeMillis().let {
                TickLogMessage(it)
                PrefsUtil.putLong("KEY_NOT_SHOW_EXIT_LOGIN_TIME", it)
                // This is the last expression of let, so it becomes the assigned visibility.
                ApiRequests.isSuccessResponse(data)
            }
        }
    }
}
