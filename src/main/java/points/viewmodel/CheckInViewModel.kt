/*
 * Holds check-in and coupon state as LiveData and sends its requests through RequestBuilder,
 * keeping endpoint paths as public properties so the extension functions in this package can reach
 * them. The two load functions hand responses to listeners and return at once. receiveCoupon
 * suspends until one of its two callbacks resumes it: the success path fills in the server's
 * config, while the response path builds a fallback config. contentCouponReceive and
 * takeBoxCoupons chain their own request with receiveCoupon, then publish to couponReceiveResult
 * and couponContentId, or to boxResult.
 */
package points.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.request.RequestBuilder
import app.points2.ActivityResponse
import app.points2.CheckInResponse
import app.points2.CouponConfigResponse
import app.points2.CouponCountResponse
import app.points2.CouponListResponse
import app.points2.SignInResponse
import app.contribution3.ResultDispatcher3
import kotlin.coroutines.suspendCoroutine

class CheckInViewModel : ViewModel() {

    @JvmField
    val dailyWelfare = MutableLiveData<CheckInResponse>()
    val couponState = MutableLiveData<SignInResponse>()
    val generalCoupons = MutableLiveData<ActivityResponse>()
    val rewardState = MutableLiveData<CouponListResponse>()

    val boxResult = MutableLiveData<CouponCountResponse>()
    /**
     * Set together with couponReceiveResult, and only after a successful content receive.
     */
    val couponContentId = MutableLiveData<Int>()

    val couponReceiveResult = MutableLiveData<CouponConfigResponse>()  // 领取结果

    val dailyWelfareUrl = "/api/gashapon/dailyWelfare"
    val openWelfareUrl = "/api/gashapon/openWelfare"
    val generalCouponsUrl = "/api/activityDailyCoupon/getGeneralCoupons"
    val takeCouponsUrl = "/api/activityDailyCoupon/takeCoupons"
    val couponIndexUrl = "/api/activityDailyCoupon/index"

    val receiveCouponUrl  = "/api/activityDailyCoupon/receive"  // 领取接口
    val adBonusInfoUrl = "/api/v2/renvitec-api/ad-bonus/info"


    /**
     * The response is handed to a ResultDispatcher3 built from this view model; nothing is
     * returned to the caller.
     */
    fun loadDailyWelfare() {
        RequestBuilder.Options().apply {
            withParam("is_new", 1)
        }.get3(dailyWelfareUrl, CheckInResponse::class.java).successListener =
            @Suppress("UNCHECKED_CAST")
            (ResultDispatcher3(this, 2) as RequestBuilder.ItemListener<CheckInResponse>)
    }

    /**
     * The response goes to a DataListener built from this view model; TakeBoxCouponsCallback calls
     * this after a successful box take to refresh the coupons.
     */
    fun loadGeneralCoupons() {
        RequestBuilder.Options().get3(generalCouponsUrl, ActivityResponse::class.java).successListener =
            DataListener(this)
    }

    /**
     * @param productId：内容/礼包单元id
     * @param type：2=礼包，3=内容；4 按 2 请求
     */
    suspend fun receiveCoupon(type: Int, productId: Int) = suspendCoroutine<CouponConfigResponse> { continuation ->
        RequestBuilder.Options().apply {
            // Only the request parameter is remapped; both callbacks get the caller's original
            // type, so a 4 stays 4 in configType.
            val requestType = when(type) {
                4 -> {  // 按 type = 2 请求
                    2
                }
                else -> {
                    type
                }
            }
            withParam("type", requestType)
            withParam("product_id", productId)  // 数字类型(int)
        }.get3(adBonusInfoUrl, CouponConfigResponse::class.java).apply {
            successListener = ContentCouponCallback(productId, type, continuation)
            // Both listeners share the same continuation, and each resumes it through SafeExecutor
            // with the safeResume action.
            responseListener = ContentCouponFallbackCallback(continuation, productId, type)
        }
    }

}
