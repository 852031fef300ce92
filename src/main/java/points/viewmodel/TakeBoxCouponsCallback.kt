/*
 * On success, resumes takeBoxCoupons with the count response and refreshes general coupons via
 * loadGeneralCoupons. On failure it shows a toast with the server message, or the R.string.ar_
 * text if the message is null, and does not resume the continuation.
 */
package points.viewmodel

import app.net.request.RequestBuilder
import app.points2.CouponCountResponse
import app.diagnostics2.SafeResumeAction
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.SafeExecutor
import com.toon.novel.ease.R
import kotlin.coroutines.Continuation

internal class TakeBoxCouponsCallback(
    private val continuation: Continuation<CouponCountResponse>,
    private val viewModel: CheckInViewModel,
) : RequestBuilder.ItemListener<CouponCountResponse> {

    override fun onSuccess(data: CouponCountResponse) {
        if (ApiRequests.isSuccessResponse(data)) {
            SafeExecutor.instance().execute("Continuation.safeResume", SafeResumeAction(continuation, data))
            viewModel.loadGeneralCoupons()
        } else {
            val message = data.message ?: AppHelper.getString(R.string.ar_)
            ToastCompat.show(message)
        }
    }
}
