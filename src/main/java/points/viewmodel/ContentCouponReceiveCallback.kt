/*
 * Resumes contentCouponReceive through SafeExecutor with the isSuccessResponse flag. When that
 * flag is false it also shows a toast with the server message, or with the R.string.ar_ text if
 * the message is null. The resume is scheduled before the toast.
 */
package points.viewmodel

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.diagnostics2.SafeResumeAction
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.SafeExecutor
import com.toon.novel.ease.R
import kotlin.coroutines.Continuation

internal class ContentCouponReceiveCallback(
    private val continuation: Continuation<Boolean>,
) : RequestBuilder.ItemListener<BaseResponse> {

    override fun onSuccess(data: BaseResponse) {
        val success = ApiRequests.isSuccessResponse(data)
        SafeExecutor.instance().execute("Continuation.safeResume", SafeResumeAction(continuation, success))
        if (!ApiRequests.isSuccessResponse(data)) {
            val message = data.message ?: AppHelper.getString(R.string.ar_)
            ToastCompat.show(message)
        }
    }
}
