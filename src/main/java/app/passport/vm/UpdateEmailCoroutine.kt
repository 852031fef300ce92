/*
 * Posts the new email and verification code to vm.updateEmailUrl and suspends until the attached
 * listeners hand a BaseResponse to the continuation. It then reports success through
 * vm.verifySuccess and passes the result to vm.showError.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

class UpdateEmailCoroutine(private val vm: EmailPasswordVM, private val email: String, private val code: String) {
    suspend operator fun invoke() {
        val builder = RequestBuilder.Options().apply {
            withParam("email", email)
            withParam("code", code)
            useFormBody = false
        }
        val request = builder.post(vm.updateEmailUrl, BaseResponse::class.java)
        val result: BaseResponse? = suspendCoroutine { continuation ->
            request.successListener = ContinuationDataListener(continuation)
            request.responseListener = ContinuationResponseListener(continuation)
        }
        if (result != null) {
            // A null result skips both calls. vm.showError receives successful responses as well
            // as failed ones.
            vm.verifySuccess.postValue(ApiRequests.isSuccessResponse(result))
            vm.showError(result)
        }
    }
}
