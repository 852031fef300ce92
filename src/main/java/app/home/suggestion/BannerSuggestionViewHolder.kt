/*
 * Binds a banner suggestion: an animated image, an optional title and up to two tag labels, filled
 * either from the subtitle or from the first two icon titles. The image's click listener is set
 * once in init. Each bind stores the current SuggestionItem in the image's tag, so a click sees
 * the item bound last.
 */
package app.home.suggestion

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import app.util2.ImageLoader
import app.dialog4.setDebouncedClickListener
import app.dialog4.setTextColorByName
import app.dialog4.setHtmlText
import home.SuggestionItem
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.widget.textview.ThemeTextView

class BannerSuggestionViewHolder(
    parent: ViewGroup,
) : SuggestionHolder(parent, R.layout.abe), View.OnClickListener {

    init {
        findCachedView<View>(R.id.ks).setDebouncedClickListener(this)
    }

    override fun bind(typeItem: SuggestionItem) {
        val item = typeItem.item ?: return
        findDraweeView(R.id.ks)?.let { imageView ->
            ImageLoader.loadAnimated(imageView, item.imageUrl, true)
            // An aspect ratio of 0 counts as unset and leaves the view's current ratio; 1.5 is
            // applied, 0.0 is not.
            item.aspectRatio.takeIf { it != 0.0f }?.let { imageView.aspectRatio = it }
            imageView.tag = typeItem
            // Log fields are sent on every bind, so rebinding a recycled holder logs the item
            // again.
            item.createLogFields().let { CommonSuggestionEventLogger.log(it) }
        }

        findCachedView<TextView>(R.id.czf)?.let { textview ->
            item.title?.takeIf { it.isNotBlank() }?.let {
                textview.text = it
                textview.visibility = View.VISIBLE
            } ?: run {
                textview.visibility = View.GONE
            }
        }

        val mainTabTextView = findCachedView<ThemeTextView>(R.id.an8)
        val redIconTextView = findCachedView<ThemeTextView>(R.id.an7)

        val subtitle = item.subtitle
        // A non-blank subtitle takes priority: it fills the main label with background style 5 and
        // hides the second label, and iconTitles are ignored.
        if (!subtitle.isNullOrBlank()) {
            mainTabTextView?.let {
                it.text = item.subtitle
                it.visibility = View.VISIBLE
                it.setTextColorByName(item.subtitleColor)
                it.setBackgroundStyle(5)
            }
            redIconTextView?.visibility = View.GONE
        } else {
            val iconTitles = item.iconTitles
            // Otherwise icon titles 0 and 1 fill the two labels, each showing iconFont and title
            // joined by a space. Highlighted entries use styles 4 and 8. A missing entry hides its
            // label, e.g. index 1 in a one-element list.
            if (iconTitles.isNotEmpty()) {
                mainTabTextView?.let { t ->
                    iconTitles.getOrNull(0)?.let {
                        t.setHtmlText(listOf(it.iconFont, it.title).joinToString(" "))
                        t.visibility = View.VISIBLE
                        if (it.shouldHighlight) {
                            t.setBackgroundStyle(4)
                            t.setTextColorStyle(8)
                        } else {
                            t.setBackgroundStyle(5)
                            t.setTextColorByName(item.subtitleColor)
                        }
                    } ?: run {
                        t.visibility = View.GONE
                    }
                }
                redIconTextView?.let { t ->
                    iconTitles.getOrNull(1)?.let {
                        t.setHtmlText(listOf(it.iconFont, it.title).joinToString(" "))
                        t.visibility = View.VISIBLE
                        if (it.shouldHighlight) {
                            t.setBackgroundStyle(4)
                            t.setTextColorStyle(8)
                        } else {
                            t.setBackgroundStyle(5)
                            t.setTextColorByName(item.subtitleColor)
                        }
                    } ?: run {
                        t.visibility = View.GONE
                    }
                }
            } else {
                // With neither a subtitle nor icon titles, both labels are hidden, clearing any
                // labels left by an earlier item.
                mainTabTextView?.visibility = View.GONE
                redIconTextView?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        handleClick(v)
    }
}
