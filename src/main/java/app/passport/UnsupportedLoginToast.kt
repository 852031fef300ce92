/*
 * Shows a short toast naming the given response's login type as no longer supported.
 */
package app.passport

import app.model.profile.UserResponse
import app.ui.popup.ToastCompat

class UnsupportedLoginToast(private val lastInfo: UserResponse) : () -> Unit {
    override fun invoke() {
        ToastCompat.showShort("debug才会显示: not support ${lastInfo.data.loginType} again")
    }
}
