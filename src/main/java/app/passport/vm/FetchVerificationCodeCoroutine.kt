/*
 * Asks the server to send a verification code to an email and suspends until a listener resumes
 * with the reply. It then publishes whether sending succeeded to codeSent and, when it did not,
 * publishes a message to errorMessage.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.AppContext
import com.toon.novel.ease.R
import kotlin.coroutines.suspendCoroutine

suspend fun FindPasswordViewModel.fetchVerificationCode(email: String) {
    val response = suspendCoroutine<BaseResponse?> {
        val options = RequestBuilder.Options()
        options.withParam("email", email)
        options.cacheable = false
        val request = options.post(sendCodePath, BaseResponse::class.java)
        request.successListener = FetchCodeSuccessListener(it)
        request.responseListener = FetchCodeResponseListener(it)
        Unit
    }
    response?.let {
        codeSent.value = ApiRequests.isSuccessResponse(it)
        // Uses a localized network-error string when the reply carries no message.
        val message = it.message ?: AppContext.getString(R.string.network_error_and_retry)
        if (!ApiRequests.isSuccessResponse(it)) {
            errorMessage.value = message
        }
    }
}
