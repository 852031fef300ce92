/*
 * Posts an email and code to the check endpoint and suspends until either listener resumes with
 * the reply, then publishes a non-null reply to verifyResult.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

suspend fun FindPasswordViewModel.checkVerificationCode(email: String, code: String) {
    val response = suspendCoroutine<BaseResponse?> {
        val options = RequestBuilder.Options()
        options.withParam("email", email)
        options.withParam("code", code)
        options.cacheable = false
        val request = options.post(checkCodePath, BaseResponse::class.java)
        request.successListener = CheckCodeSuccessListener(it)
        request.responseListener = CheckCodeResponseListener(it)
        Unit
    }
    // A null reply leaves verifyResult unchanged, so observers get no update for it.
    response?.let {
        verifyResult.value = it
    }
}
