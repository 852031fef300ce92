/*
 * Wraps a reward item as a no-argument callback: invoking it opens its clickUrl through
 * UrlHandlerRouter, or shows toast bg7 when the URL is null.
 */
package app.detail

import app.nav.UrlHandlerRouter
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import rewardmodel.RewardListResponse

class LinkClickAction( val data: RewardListResponse.RewardItem2 ) :
    Function0<Unit> {
    override fun invoke() {
        val clickUrl = data.clickUrl
        if (clickUrl != null)
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, clickUrl, null)
        else
            ToastCompat.showShortRes(R.string.bg7)
    }
}
