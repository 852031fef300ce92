/*
 * Sets vm.incentiveVisibility to true only for a non-null response that ApiRequests counts as
 * successful, and to false otherwise.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope

class FetchIncentiveLoginCoroutine(private val vm: LoginVM) {
    suspend fun invoke(s: CoroutineScope, data: BaseResponse?){
        vm.incentiveVisibility.value = (data != null && ApiRequests.isSuccessResponse(data))
    }
}
