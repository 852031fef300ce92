/*
 * Ignores the received result, status and headers, and resumes receiveCoupon with a newly built
 * CouponConfigResponse. Its config carries only the requested product id and type, so this path
 * always delivers a non-null data object.
 */
package points.viewmodel

import app.points2.CouponConfigResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

internal class ContentCouponFallbackCallback(
    private val continuation: Continuation<CouponConfigResponse>,
    private val productId: Int,
    private val configType: Int,
) : ApiRequests.ResponseListener<CouponConfigResponse> {

    override fun onResponse(result: CouponConfigResponse?, statusCode: Int, headers: Map<String, List<String>>?) {
        val fallback = CouponConfigResponse()
        val config = CouponConfigResponse.CouponConfig()
        config.productId = productId
        config.configType = configType
        fallback.data = config
        SafeExecutor.instance().execute("Continuation.safeResume", SafeResumeAction(continuation, fallback))
    }
}
