/*
 * Short-toast action for result.message. LoginSendAdFreeCallback posts it to the main thread when
 * a response is unsuccessful.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat

class LogResultMessageAction(private val result: BaseResponse) : Function0<Unit> {
    override fun invoke() {
        ToastCompat.showShort(result.message)
    }
}
