/*
 * Shows the message of a response as a short toast.
 */
package post.ui

import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat

object ErrorLogger : Function1<BaseResponse, Unit> {

    override fun invoke(p: BaseResponse) {
        ToastCompat.showShort(p.message)
    }
}
