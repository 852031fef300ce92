/*
 * Toggles a content item's favorite state from the detail page. It first makes sure the state is
 * known, then removes or adds the favorite, shows a toast and reports events. The cached flag is
 * flipped and then reloaded from storage.
 */
package app.detail.subscribe

import android.content.Context
import android.os.Bundle
import com.toon.novel.ease.R
import app.content5.FavoriteItem
import app.core2.UserManager
import mobi.renvitec.common.event.EventReporter
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.ui.popup.ToastCompat

public suspend fun SubscribeCase.subscribeFavorite(context: Context, data: FictionInfo?) {
    // Make sure the current state is known before toggling it.
    if (this.isSubscribed == null) {
        // Joining the init job avoids a second lookup; with no job, the state is read directly.
        if (this.loadJob != null) {
            this.loadJob!!.join()
        } else {
            this.refreshSubscribeState(context)
        }
    }

    if (this.isSubscribed!!) {
        FavoriteItem.removeFavorite(context, this.contentId)
        ToastCompat.showShortRes(R.string.yc)
        EventReporter.reportKeyValue(
            context,
            "remove_favorite_in_detail",
            "content_id",
            this.contentId.toString()
        )
    } else {
        // With null data, no favorite is stored and no toast is shown, but the add events below
        // are still reported.
        if (data != null) {
            FavoriteItem.addContentFavorite(context, data)
            ToastCompat.showShortRes(R.string.b_y)
        }

        EventReporter.reportKeyValue(
            context,
            "add_favorite_in_detail",
            "content_id",
            this.contentId.toString()
        )
        // The registered variant is reported only when a user token exists.
        val isLoggedIn: Boolean = UserManager.hasToken(context)
        if (isLoggedIn) {
            EventReporter.reportKeyValue(
                context,
                "add_favorite_in_detail_registered",
                "content_id",
                this.contentId.toString()
            )
        }

        val bundle = Bundle()
        bundle.putInt("content_id", this.contentId)
        EventReporter.reportButtonClick("收藏", bundle)
    }

    this.isSubscribed = !this.isSubscribed!!
    // The reload replaces the flipped value with whatever storage now holds.
    this.refreshSubscribeState(context)
}
