/*
 * On a successful response, copies the requested product id and type onto the response's config
 * when one is present. It then resumes the waiting receiveCoupon coroutine with the whole response
 * through SafeExecutor. A non-success response resumes nothing in this listener.
 */
package points.viewmodel

import app.points2.CouponConfigResponse
import app.net.request.RequestBuilder
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

internal class ContentCouponCallback(
    private val productId: Int,
    private val configType: Int,
    private val continuation: Continuation<CouponConfigResponse>,
) : RequestBuilder.ItemListener<CouponConfigResponse> {

    override fun onSuccess(data: CouponConfigResponse) {
        if (ApiRequests.isSuccessResponse(data)) {
            val config = data.data
            config?.productId = productId
            config?.configType = configType
            SafeExecutor.instance().execute("Continuation.safeResume", SafeResumeAction(continuation, data))
        }
    }
}
