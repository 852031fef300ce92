/*
 * Turns an incentive-banner response into vm.incentiveVisibility. A success shows the banner and
 * sets KEY_HAS_SHOWED_INCENTIVE_BANNER to true, and any other response hides it.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.login.LoginIncentive
import app.util2.ApiRequests
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CoroutineScope

class FetchIncentiveBannerCoroutine(private val vm: LoginVM) {
    suspend fun invoke(s: CoroutineScope, data: BaseResponse?){
        JSON.toJSONString(data)
        if (ApiRequests.isSuccessResponse(data)) {
            vm.incentiveVisibility.value = true
            LoginIncentive.let { PrefsUtil.putBoolean("KEY_HAS_SHOWED_INCENTIVE_BANNER", true) }
        } else {
            // Only the status "error" requests the incentive again and clears the flag. For null
            // data, data?.status is null, so that case only hides the banner.
            if ("error" == data?.status) {
                LoginIncentive.requestLoginIncentive()
                PrefsUtil.putBoolean("KEY_HAS_SHOWED_INCENTIVE_BANNER", false)
            }
            vm.incentiveVisibility.value = false
        }
    }
}
