/*
 * Shows a reward ad for a bonus config. When the ad closes after a reward, it posts a claim to
 * receiveUrl; a close without a reward only shows a toast. The logger object made for each call
 * holds the rewarded flag, so onRewarded must fire before onAdClose for the claim to be sent.
 */
package app.ads.bonus

import ads3.AdEventLogger
import ads3.AdPosition
import ads3.AdShowParams
import ads3.RewardAdWithGuaranteeHelper
import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse
import app.common.CommonUtils
import app.contentdetail.viewmodel.ResultDispatcher2
import app.net.request.RequestBuilder
import app.points2.CouponConfigResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import com.toon.novel.ease.R

class AdBonusViewModel : ViewModel() {

    val receiveUrl = "/api/v2/app-api/ad-bonus/receive"
    fun receiveBonus(config: CouponConfigResponse.CouponConfig?, adCount: Int = 1, onAdsFinish: () -> Unit) {
        // A null config returns without showing any ad or calling onAdsFinish.
        val config = config ?: return
        val b = object : AdEventLogger() {
            var rewarded = false

            override fun onAdClose(positionName: String?) {
                AdEventLogger.OnAdCloseLog(positionName)
                if (!rewarded) {
                    ToastCompat.showLongRes(R.string.cf)
                    return
                }
                val productId = config.productId
                val id = config.id
                val configType = config.configType
                val options = RequestBuilder.Options()
                options.withParam("product_id", productId)
                options.withParam("ad_bonus_id", id)
                // adCount defaults to 1 and is sent as ad_watch_count.
                options.withParam("ad_watch_count", adCount)
                // For config type 3, the product id is sent a second time as content_id.
                if (configType == 3) {
                    options.withParam("content_id", productId)
                }
                val request = options.post(receiveUrl, BaseResponse::class.java)
                // onAdsFinish is passed to ResultDispatcher2, which is set as the request's
                // success listener.
                request.successListener = ResultDispatcher2(onAdsFinish, 4)
                // A failed claim shows the server's error message.
                request.responseListener = ApiRequests.ResponseListener { result, _, _ ->
                    ToastCompat.showShort(CommonUtils.getErrorMessageFromAppContext(result))
                }
            }

            override fun onRewarded() {
                AdEventLogger.OnRewardedLog
                rewarded = true
            }
        }
        RewardAdWithGuaranteeHelper.create(apiClient, AdShowParams(b), null).checkAdAndShowIfReady()
    }

    /**
     * Declared after receiveBonus but set when the instance is built, so it is ready before any
     * call reads it.
     */
    val apiClient: AdPosition = AdPosition.CHECKIN_GET_COUPONS
}
