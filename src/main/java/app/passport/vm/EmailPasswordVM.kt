/*
 * Runs three email verification requests: sending a code, checking a code, and setting a new
 * password with a code. Each one builds non-cacheable POST options and suspends until the success
 * listener resumes with the parsed BaseResponse or the response listener resumes with null. For a
 * non-null reply it then posts the success flag and passes the reply to showError. A null reply
 * posts nothing, so observers keep their previous values. Results reach the UI only through the
 * four MutableLiveData fields, by postValue from the worker.
 */
package app.passport.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse
import app.diagnostics2.safeResume
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.AppContext
import handler.WorkerHelper
import com.toon.novel.ease.R
import kotlin.coroutines.suspendCoroutine

class EmailPasswordVM : ViewModel() {

    val sendCodeUrl = "/api/v2/passport/verify/sendVerifyCode"  // 获取验证码链接
    val checkCodeUrl = "/api/VerificationCode/check" // 找回密码验证验证码
    val updateEmailUrl = "/api/v2/passport/users/updateEmail" // 验证码修改绑定邮箱
    val updatePasswordUrl = "/api/v2/passport/users/updatePasswordByEmail"  // 验证码修改密码

    /**
     * verifyType is sent as verify_type by checkVerificationCode, and sendType is sent as type by
     * fetchVerificationCode. Both are read when the request is built, so set them before calling.
     */
    var verifyType = 0
    var sendType = 0

    val sendCodeSuccess = MutableLiveData<Boolean>()
    /**
     * Written by both changePwd and checkVerificationCode, so it holds the outcome of whichever of
     * their replies arrived last.
     */
    val verifySuccess = MutableLiveData<Boolean>()

    val toastMessage = MutableLiveData<String?>()
    val dialogMessage = MutableLiveData<String?>()

    fun fetchVerificationCode(email: String?) {
        WorkerHelper.postSuspend {
            val response = suspendCoroutine<BaseResponse?> { cont ->
                val options = RequestBuilder.Options()
                options.withParam("type", sendType.toString())
                options.withParam("email", email)
                // Each call must reach the server, because its outcome depends on the code that is
                // sent.
                options.cacheable = false
                val request = options.post(sendCodeUrl, BaseResponse::class.java)
                request.successListener = RequestBuilder.ItemListener { cont.safeResume(it) }
                request.responseListener = ApiRequests.ResponseListener { _, _, _ -> cont.safeResume(null) }
            }

            response?.let {
                sendCodeSuccess.postValue(ApiRequests.isResultSuccess(it))
                showError(it)
            }
        }
    }

    /**
     * 更新密码
     */
    fun changePwd(email: String, code: String, password: String) {
        WorkerHelper.postSuspend {
            val response = suspendCoroutine<BaseResponse?> { cont ->
                val options = RequestBuilder.Options()
                options.withParam("email", email)
                options.withParam("code", code)
                options.withParam("password", password)
                options.cacheable = false
                val request = options.post(updatePasswordUrl, BaseResponse::class.java)
                request.successListener = RequestBuilder.ItemListener { cont.safeResume(it) }
                request.responseListener = ApiRequests.ResponseListener { _, _, _ -> cont.safeResume(null) }
            }

            response?.let {
                verifySuccess.postValue(ApiRequests.isResultSuccess(it))
                showError(it)
            }
        }
    }

    fun checkVerificationCode(email: String, code: String) {
        WorkerHelper.postSuspend {
            val response = suspendCoroutine<BaseResponse?> { cont ->
                val options = RequestBuilder.Options()
                options.withParam("email", email)
                options.withParam("verify_type", verifyType.toString())
                options.withParam("code", code)
                options.cacheable = false
                val request = options.post(checkCodeUrl, BaseResponse::class.java)
                request.successListener = RequestBuilder.ItemListener { cont.safeResume(it) }
                request.responseListener = ApiRequests.ResponseListener { _, _, _ -> cont.safeResume(null) }
            }

            response?.let {
                verifySuccess.postValue(ApiRequests.isResultSuccess(it))
                showError(it)
            }
        }
    }

    /**
     * Uses the server message, or, when that is null, a success or network-error string chosen by
     * the result. The toast always gets that text. The dialog gets it only on failure and is
     * cleared to null on success, so a failed reply with no message shows the network-error text
     * in both.
     */
    fun showError(response: BaseResponse) {
        val message = response.message
            ?: if (ApiRequests.isResultSuccess(response)) {
                AppContext.getString(R.string.request_success)
            } else {
                AppContext.getString(R.string.network_error_and_retry)
            }
        toastMessage.postValue(message)
        if (!ApiRequests.isResultSuccess(response)) {
            dialogMessage.postValue(message)
        } else {
            dialogMessage.postValue(null)
        }
    }

}
