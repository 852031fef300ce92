/*
 * Takes a box's coupons by id, then fetches that box's config as type 2. It attaches the config
 * data as adsConfig and the box id as elementId, and posts the combined response to boxResult.
 */
package points.viewmodel

import app.points2.CouponCountResponse
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

suspend fun CheckInViewModel.takeBoxCoupons(boxId: Int) = suspendCoroutine<CouponCountResponse> { continuation ->
    RequestBuilder.Options().apply {
        withParam("id", boxId)
    }.get3(takeCouponsUrl, CouponCountResponse::class.java).successListener =
        TakeBoxCouponsCallback(continuation, this)
}.let { couponCount ->
    val couponRes = receiveCoupon(type = 2, productId = boxId)
    couponCount.adsConfig = couponRes?.data
    couponCount.elementId = boxId
    boxResult.value = couponCount
}
