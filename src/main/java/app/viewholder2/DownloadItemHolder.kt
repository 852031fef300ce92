package app.viewholder2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.dialog4.setDebouncedClickListener
import app.fiction.reader.AppUtils
import app.nav.Router
import app.theme.ThemeManager
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import download5.ContentDownloadItem

/**
 * Typed as Any. bind casts to ContentDownloadItem, so any other item throws ClassCastException.
 */
class DownloadItemHolder(view: View) : ContentViewHolder<Any>(view) {

    private var boundItem: ContentDownloadItem? = null

    override fun bind(data: Any, position: Int, isLast: Boolean) {
        (data as ContentDownloadItem).let { item ->
            boundItem = item
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
                if (isLast) 0
                else ScreenUtils.dpToPxWithContext(context, 10f)

            divider.visibility = View.GONE
            ImageLoader.loadAnimated(cover, item.imageUrl, true)
            cover.hierarchy.setPlaceholderImage(ThemeManager.getTheme(context).placeholder)
            val listenName: String? = null
            if (item.type == 5 && !TextUtils.isEmpty(listenName)) {
                cvName.text = "CV:$listenName"
                cvName.visibility = View.VISIBLE
            } else {
                cvName.visibility = View.GONE
            }

            title.text = item.title
            title.visibility =
                if (!TextUtils.isEmpty(item.title)) View.VISIBLE
                else View.GONE
            subtitle.text = formatDownloadStatus(item.getStats())
            var iconRes = AppUtils.iconResForType(item.type)
            if (iconRes == -1) {
                typeIcon.visibility = View.GONE
            } else {
                typeIcon.setImageResource(iconRes)
                typeIcon.visibility = View.VISIBLE
            }

            // A tap opens the content's download page.
            itemView.setDebouncedClickListener { Router.openDownloadDetail(it.context, item.type, item.contentId, null) }
            // Sets this holder as the item's listener, overwriting any earlier one. When a
            // recycled holder is rebound, the item it showed before still points at it, but only
            // the item currently bound here updates the row.
            // Each change of the content's tasks (delivered on the main thread) refreshes the count.
            item.listener = ContentDownloadItem.DownloadListener { content ->
                if (boundItem === item) {
                    subtitle.text = formatDownloadStatus(content.getStats())
                }
            }
        }
    }

    /**
     * finished equal to total uses the single-count string. Otherwise both counts are shown, e.g.
     * 3 and 10. With 0 of 0, the single-count string is used.
     */
    fun formatDownloadStatus(stats: ContentDownloadItem.DownloadStats): String {
        return if (stats.finished == stats.total) {
            String.format(context.resources.getString(R.string.a6p), stats.total)
        } else {
            String.format(context.resources.getString(R.string.a6q), stats.finished, stats.total)
        }
    }
}
