package app.detail.subscribe

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.toon.novel.ease.R
import app.content5.FavoriteItem
import app.core2.UserManager
import mobi.renvitec.common.event.EventReporter
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.ui.popup.ToastCompat

suspend fun SubscribeCase.toggleSubscription(
    context: Context,
    talraVioSubscribeTv: TextView,
    talraVioSubscribeIconTv: TextView,
    data: FictionInfo?,
) {
    // Make sure the current state is known before toggling it.
    if (this.isSubscribed == null) {
        // The `!!` below relies on this block leaving isSubscribed set.
        if (this.loadJob != null) {
            this.loadJob!!.join()
        } else {
            this.refreshSubscribeState(context)
        }
    }

    val isSubscribed = this.isSubscribed!!
    // Without content data there is nothing to store, so the state stays as it is.
    if (!isSubscribed && data == null) return
    // The view switches to the new state before the favorite store changes. Passing isFirst as
    // true means the icon must be an AbsMTypefaceEffectIcon.
    this.updateSubscribeView(context, !isSubscribed, true, talraVioSubscribeTv, talraVioSubscribeIconTv)

    if (isSubscribed) {
        FavoriteItem.removeFavorite(context, this.contentId)
        ToastCompat.showShortRes(R.string.yc)
        EventReporter.reportKeyValue(
            context,
            "remove_favorite_in_detail",
            "content_id",
            this.contentId.toString()
        )
    } else {
        // Null data has already returned above, so the favorite is stored before the add events
        // are reported.
        if (data != null) {
            FavoriteItem.addContentFavorite(context, data)
        }

        EventReporter.reportKeyValue(
            context,
            "add_favorite_in_detail",
            "content_id",
            this.contentId.toString()
        )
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

    // Flip the flag now, then re-read it from the store so it matches what was actually saved.
    this.isSubscribed = !this.isSubscribed!!
    this.refreshSubscribeState(context)
}
