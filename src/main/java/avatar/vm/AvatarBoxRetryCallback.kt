/*
 * Claims the avatar box as soon as the reward fires, without waiting for the ad to close, and
 * reports ad errors as a toast with the error message. Close events are left to AdEventLogger.
 */
package avatar.vm

import ads3.AdEventLogger
import ads3.ToonAdError
import app.ui.popup.ToastCompat
import app.decor.DecorListResponse
import app.util2.AppHelper
import com.toon.novel.ease.R

class AvatarBoxRetryCallback(
    private val vm: UserAvatarViewModel,
    private val box: DecorListResponse.DecorItem,
) : AdEventLogger() {
    override fun onAdError(error: ToonAdError) {
        super.onAdError(error)
        ToastCompat.showShort("${AppHelper.getString3(R.string.ca)}: ${error.msg}")
    }

    override fun onRewarded() {
        AdEventLogger.OnRewardedLog
        // The reward itself triggers the claim, sent with isWatchAd true.
        vm.getAvatarBox(box, true)
    }
}
