package app.passport.vm

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.ConditionalSelector
import kotlin.coroutines.suspendCoroutine

class LoginSendAdFreeCoroutine(private val vm: LoginVM) {
    suspend fun loginSendAdFree(): BaseResponse? {
        // Suspends until LoginSendAdFreeCallback resumes: null for an empty response, otherwise
        // the parsed BaseResponse. Example: loginSource 3 sends type "3".
        return suspendCoroutine { continuation ->
            ApiRequests.postForm(
                "/api/v2/passport/extra/loginSendAdFree",
                null,
                mapOf(
                    // type 1 is sent while loginSource is 0
                    Pair("type", ConditionalSelector.select(vm.loginSource == 0, 1, vm.loginSource).toString())
                ),
                LoginSendAdFreeCallback(continuation),
                BaseResponse::class.java
            )
        }
    }
}
