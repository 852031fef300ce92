/*
 * Shows a BaseResponse's message as a short toast; the argument must be a non-null BaseResponse,
 * or the cast throws.
 */
package community.publish

import app.callbacks3.BaseResponse
import kotlin.jvm.internal.Lambda
import app.ui.popup.ToastCompat

object ErrorMessageLogger : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        ToastCompat.showShort((p1 as BaseResponse).message)
        return Unit
    }
}
