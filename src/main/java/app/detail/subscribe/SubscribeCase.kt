/*
 * Holds one content item's favorite state and paints the subscribe label and icon to match it. The
 * state starts null and is filled from FavoriteItem on the IO dispatcher by a job launched at
 * construction. The toggle extensions wait on that job before reading the state.
 */
package app.detail.subscribe

import android.content.Context
import android.widget.TextView
import com.toon.novel.ease.R
import app.content5.FavoriteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon
import app.theme.ThemeManager
import app.util2.AppHelper
import app.util2.getColorCompat

class SubscribeCase(var contentId: Int, val scope: CoroutineScope) {
    /**
     * Null until the first lookup finishes; callers must join loadJob or refresh before using it
     * with !!.
     */
    var isSubscribed: Boolean? = null
    /**
     * Set only in init; the toggle code joins it when the state is still unknown.
     */
    var loadJob: Job? = null

    init {
        // Load the initial favorite state in the background.
        this.loadJob = scope.launch() {
            refreshSubscribeState(AppHelper.getContext())
        }
    }

    fun updateSubscribeView(
        context: Context,
        isSubscribed: Boolean,
        isFirst: Boolean,
        talraVioSubscribeTv: TextView,
        talraVioSubscribeIconTv: TextView,
    ) {
        if (isSubscribed) {
            talraVioSubscribeTv.setText(R.string.rc)
            val iconColor: Int = getColorCompat(context, R.color.po)
            if (talraVioSubscribeIconTv is ThemeTextView) {
                (talraVioSubscribeIconTv as ThemeTextView).setCustomTextColor(iconColor)
            } else {
                talraVioSubscribeIconTv.setTextColor(iconColor)
            }

            // On a first paint the icon must be an AbsMTypefaceEffectIcon, because it is cast to
            // reset its decorator.
            if (isFirst) {
                (talraVioSubscribeIconTv as AbsMTypefaceEffectIcon).resetDecorator(null)
            }
        } else {
            talraVioSubscribeTv.setText(R.string.vx)
            talraVioSubscribeIconTv.setTextColor(ThemeManager.getTheme(context).textColor)
        }

        // The selected flag is set in both branches, so it always tracks isSubscribed.
        talraVioSubscribeIconTv.setSelected(isSubscribed)
    }

    suspend fun refreshSubscribeState(context: Context) {
        // The lookup runs on the IO dispatcher and writes the field from there, replacing any
        // value a toggle set.
        withContext(Dispatchers.IO) {
            this@SubscribeCase.isSubscribed = FavoriteItem.isFavorite(context, this@SubscribeCase.contentId)
        }
    }
}
