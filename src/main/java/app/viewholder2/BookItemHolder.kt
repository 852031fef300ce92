/*
 * Fills the shared content row from a HistoryItem. Subclasses call this bind first and then attach
 * their own click action.
 */
package app.viewholder2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.fiction.reader.AppUtils
import app.theme.ThemeManager
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import history.HistoryItem

open class BookItemHolder(view: View) : ContentViewHolder<HistoryItem>(view) {

    /**
     * The last item gets no end margin and every other item gets 10dp, so gaps appear only between
     * items.
     */
    override fun bind(data: HistoryItem, position: Int, isLast: Boolean) {
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
            if (isLast) 0 else ScreenUtils.dpToPxWithContext(context, 10f)
        divider.visibility = View.GONE

        ImageLoader.loadAnimated(cover, data.imageUrl, true)
        cover.hierarchy.setPlaceholderImage(ThemeManager.getTheme(context).placeholder)
        // The CV name shows only for type 5 items with a non-empty cvName; otherwise it is hidden.
        if (data.type == 5 && !TextUtils.isEmpty(data.cvName)) {
            cvName.text = "CV:${data.cvName}"
            cvName.visibility = View.VISIBLE
        } else {
            cvName.visibility = View.GONE
        }

        title.text = data.title
        title.visibility = if (TextUtils.isEmpty(data.title)) View.GONE else View.VISIBLE
        // Episode counts below 1 show as 1. For example, lastReadEpisode 3 with episodeCount 0
        // formats 3 and 1, while lastReadEpisode 0 with episodeCount 12 gives "EP.12".
        subtitle.text = if (data.lastReadEpisode > 0) {
            String.format(
                context.getString(R.string.a99),
                data.lastReadEpisode,
                if (data.episodeCount < 1) 1 else data.episodeCount
            )
        } else {
            "EP.${if (data.episodeCount < 1) 1 else data.episodeCount}"
        }
        // Every branch sets both the subtitle color and the badge visibility, so a reused row
        // keeps nothing from its last item. The badge also needs updateCount above 0.
        if (data.hasUpdate) {
            subtitle.setTextColor(ContextCompat.getColor(context, R.color.po))
            if (data.updateCount > 0) {
                updateText.text = data.updateCount.toString()
                updateText.visibility = View.VISIBLE
            } else {
                updateText.visibility = View.GONE
            }
        } else {
            subtitle.setTextColor(ThemeManager.getTheme(context).textColor)
            updateText.visibility = View.GONE
        }

        var iconRes = AppUtils.iconResForType(data.type)
        // A value of -1 means the type has no icon, so the icon is hidden.
        if (iconRes == -1) {
            typeIcon.visibility = View.GONE
        } else {
            typeIcon.setImageResource(iconRes)
            typeIcon.visibility = View.VISIBLE
        }
    }
}
