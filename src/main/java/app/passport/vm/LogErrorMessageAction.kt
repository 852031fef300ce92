/*
 * Zero-argument action that shows result.message as a short toast. LoginSendAdFreeCallback posts
 * it to the main thread.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat

class LogErrorMessageAction(private val result: BaseResponse) : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShort(result.message)
    }
}
