/*
 * Claims a check-in welfare by posting is_new and the welfare id to openWelfareUrl, then suspends
 * until the response arrives. A successful response resumes the coroutine and starts
 * loadDailyWelfare. Coupons are then received for the same id, attached to the response as
 * adsConfig, and the response is posted to couponState.
 */
package points.viewmodel

import app.callbacks3.BaseResponse
import com.toon.novel.ease.R
import app.points2.SignInResponse
import app.net.request.RequestBuilder
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper as AppContext
import app.util2.SafeExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object TakeWelfareCoroutine {
    suspend fun CheckInViewModel.takeCheckInWelfare(welfareId: Int) {
        // A non-success response only shows a toast, falling back to a local network-error string
        // when message is null. It does not resume c, so the steps after this point run only for a
        // successful response.
        val r: SignInResponse = suspendCoroutine { c ->
            RequestBuilder.Options().apply {
                withParam("is_new", 1)
                withParam("id", welfareId)
                post(openWelfareUrl, SignInResponse::class.java).successListener =
                    RequestBuilder.ItemListener<SignInResponse> { data ->
                        val r = data
                        if (ApiRequests.isSuccessResponse(r)) {
                            SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
                                c.resume(r)
                            }
                            // Runs after the resume has been scheduled, in the same success
                            // callback.
                            loadDailyWelfare()
                        } else {
                            ToastCompat.createShort(
                                r.message ?: AppContext.getString(R.string.network_error_and_retry),
                            ).show()
                        }
                    }
            }
        }
        // A null receiveCoupon result leaves adsConfig null; postValue delivers the response
        // whichever thread this runs on.
        val couponsReceived = receiveCoupon(1, welfareId)?.data
        r.adsConfig = couponsReceived
        couponState.postValue(r)
    }
}
