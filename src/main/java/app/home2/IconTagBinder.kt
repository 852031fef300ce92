package app.home2

import android.view.View
import app.dialog4.setHtmlText
import app.home.suggestion2.SuggestionResponse
import mobi.renvitec.widget.textview.ThemeTextView

/**
 * Shows the first two icon titles of a suggestion as tags: the icon-font glyph and the title, one
 * space apart, rendered as HTML. A missing entry hides its view, so a recycled row keeps no stale
 * tag.
 */
object IconTagBinder {
    @JvmStatic
    fun bind(item: SuggestionResponse.SuggestionItem, firstTagView: ThemeTextView, tagView: ThemeTextView) {
        bindTags(item.iconTitles.orEmpty(), firstTagView, tagView)
    }

    @JvmStatic
    fun bindTags(tags: List<SuggestionResponse.IconTitle>, firstTagView: ThemeTextView, tagView: ThemeTextView) {
        bindTag(tags.getOrNull(0), firstTagView)
        bindTag(tags.getOrNull(1), tagView)
    }

    private fun bindTag(tag: SuggestionResponse.IconTitle?, view: ThemeTextView) {
        if (tag == null) {
            view.visibility = View.GONE
            return
        }
        view.setHtmlText(listOf(tag.iconFont, tag.title).joinToString(" "))
        view.visibility = View.VISIBLE
        // The highlight flag picks which background and text style pair is used.
        if (tag.shouldHighlight) {
            view.setBackgroundStyle(4)
            view.setTextColorStyle(8)
        } else {
            view.setBackgroundStyle(5)
            view.setTextColorStyle(2)
        }
    }
}
