/*
 * Holds the state of a password-recovery flow: the email and code that were entered, the endpoint
 * paths that the suspend extensions post to, and the LiveData that those extensions fill and
 * screens observe.
 */
package app.passport.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse

class FindPasswordViewModel : ViewModel() {

    var currentEmail: String? = null
    var currentCode: String? = null

    internal val changePasswordPath = "/api/users/changePassword"
    internal val checkCodePath = "/api/VerificationCode/check"
    internal val sendCodePath = "/api/VerificationCode/send"

    // ---LiveData---
    // credentials
    @get:JvmName("credentialsValue")
    val credentials = MutableLiveData<Pair<String, String>>()
    /**
     * The property getter is renamed to credentialsValue, which avoids a JVM signature clash with
     * this function; both return the same LiveData.
     */
    fun getCredentials() = credentials
    fun postCredentials(from: String, to: String) {
        // log message, built but not used
        { "switchToFragment from($from) -> to($to)" }
        // Stores the pair as (from, to). Setting value directly requires the main thread.
        credentials.value = from to to
    }

    // codeSent
    internal val codeSent = MutableLiveData<Boolean>()
    fun getCodeSent() = codeSent

    // verifyResult
    internal val verifyResult = MutableLiveData<BaseResponse>()
    fun getVerifyResult() = verifyResult

    // resetResult
    internal val resetResult = MutableLiveData<BaseResponse>()
    fun getResetResult() = resetResult

    // errorMessage
    internal val errorMessage = MutableLiveData<String>()
    fun getErrorMessage() = errorMessage
}
