/*
 * Runs each time LoginVM.lastLoginInfo delivers. It replaces fragment.lastInfo, then refreshes the
 * account views and the feedback link.
 */
package app.passport

import app.model.profile.UserResponse
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

/**
 * Refreshes the last login info shown by [LoginFragment], falling back to the locally stored record.
 */
internal class LoginInfoConsumer(private val fragment: LoginFragment) : (UserResponse?) -> Unit {
    override fun invoke(info: UserResponse?) {
        // Reads the view model's current value and does not use the info argument.
        fragment.lastInfo = fragment.vm.lastLoginInfo.value
        // Only an explicit isLoggedIn() of false falls back to the stored record; a null lastInfo
        // gives null == false, so it stays null.
        if (fragment.lastInfo?.isLoggedIn() == false) {
            val localRecord = PrefsUtil.getString("LAST_LOGIN_INFO")
            fragment.lastInfo = localRecord?.let {
                try {
                    JSON.parseObject(localRecord, UserResponse::class.java)
                } catch (e: Throwable) {
                    null
                }
            }
        }
        // A null or empty login type is shown as Email.
        fragment.lastInfo?.data?.takeIf { it.loginType.isNullOrEmpty() }?.loginType = "Email"
        fragment.bindLoginInfo()
        fragment.bindFeedbackLink(fragment.lastInfo?.data?.feedbackUrl)
    }
}
