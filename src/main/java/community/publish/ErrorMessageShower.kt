/*
 * Shows a short toast with the message of the BaseResponse it receives.
 */
package community.publish

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat

object ErrorMessageShower : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        ToastCompat.showShort((p1 as BaseResponse).message)
    }
}
