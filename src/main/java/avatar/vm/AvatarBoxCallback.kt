/*
 * Grants an avatar box only if the rewarded ad reached its reward before it closed. onRewarded
 * sets a flag, then onAdClose either passes the box to onAuthorized or shows a toast. Ad errors
 * show a toast carrying the error message.
 */
package avatar.vm

import ads3.AdEventLogger
import ads3.ToonAdError
import app.decor.DecorListResponse
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import com.toon.novel.ease.R

class AvatarBoxCallback(
    private val onAuthorized: (DecorListResponse.DecorItem) -> Unit,
    private val box: DecorListResponse.DecorItem,
) : AdEventLogger() {
    /**
     * Set only by onRewarded and never cleared.
     */
    private var loginCompleted = false

    override fun onAdClose(activityName: String?) {
        AdEventLogger.OnAdCloseLog(activityName)
        if (loginCompleted) {
            onAuthorized(
                box,
            )
        } else {
            ToastCompat.showShortRes(R.string.cf)
        }
    }

    override fun onAdError(error: ToonAdError) {
        super.onAdError(error)
        ToastCompat.showShort("${AppHelper.getString3(R.string.ca)}: ${error.msg}")
    }

    override fun onRewarded() {
        AdEventLogger.OnRewardedLog
        loginCompleted = true
    }
}
