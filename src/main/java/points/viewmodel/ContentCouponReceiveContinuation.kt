/*
 * Posts content_id to the receive endpoint and suspends for a success flag. It then requests the
 * coupon config for that content as type 3 whatever the flag, and publishes the config and content
 * id only on success.
 */
package points.viewmodel

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

suspend fun CheckInViewModel.contentCouponReceive(contentId: Int) = suspendCoroutine<Boolean> { continuation ->
    RequestBuilder.Options().apply {
        withParam("content_id", contentId)  // 指定的是 contentId
    }.post(receiveCouponUrl, BaseResponse::class.java).successListener =
        ContentCouponReceiveCallback(continuation)
}.let { result ->
    val couponRes = receiveCoupon(type = 3, productId = contentId)
    if (result) {
        couponReceiveResult.value = couponRes  // 领取成功则 couponReceiveResult 并发射 couponRes 对象通知
        couponContentId.value = contentId
    }
}
