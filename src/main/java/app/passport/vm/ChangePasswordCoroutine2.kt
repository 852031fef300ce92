/*
 * Posts the email, code and new password to vm.changePasswordPath and suspends until one of two
 * listeners hands a BaseResponse to the continuation. A non-null result is then stored in
 * vm.resetResult.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

class ChangePasswordCoroutine2(
    private val vm: FindPasswordViewModel,
    private val email: String,
    private val code: String,
    private val password: String
) {
    suspend operator fun invoke() {
        val builder = RequestBuilder.Options().apply {
            withParam("email", email)
            withParam("code", code)
            withParam("password", password)
            useFormBody = false
        }
        val request = builder.post(vm.changePasswordPath, BaseResponse::class.java)
        // Both listeners share this one continuation, and whichever calls it supplies the result.
        // ContinuationResponseListener may supply null, and a null result leaves resetResult
        // unchanged.
        val result: BaseResponse? = suspendCoroutine { continuation ->
            request.successListener = ContinuationDataListener(continuation)
            request.responseListener = ContinuationResponseListener(continuation)
        }
        if (result != null) {
            vm.resetResult.value = result
        }
    }
}
