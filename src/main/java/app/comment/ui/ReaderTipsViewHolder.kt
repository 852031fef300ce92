/*
 * Renders a reader tips panel whose root is a FrameLayout. It looks up six tip text views and a
 * summary view, and fails fast with a named exception if any is missing. It then tints a cancel
 * button's background with a fixed colour and makes the whole panel clickable. Theme colours are
 * applied only when a reader config is present. The bound item carries no data, so the panel
 * depends only on the layout and constructor values.
 */
package app.comment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.toon.novel.ease.R
import app.greeting.ClickDispatcher
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.config.ThemeConfig
import app.util2.ColorHelper
import recycler.types.BaseTypeHolder
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

class ReaderTipsViewHolder(
    val container: ViewGroup,
    private val fontType: Int,
    private val readerConfig: ThemeConfig?
) : BaseTypeHolder<ReaderPlaceholder>(container, R.layout.kl) {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun bind(item: ReaderPlaceholder) {
        // Each lookup throws a NullPointerException whose message holds the resource name from
        // getResourceName, instead of failing later on a null view.
        val tipsSixTextView = itemView.findViewById<MTypefaceTextView>(R.id.g2)
            ?: throw missingViewException(R.id.g2)

        // Throws ClassCastException if the layout root is not a FrameLayout.
        val tipsView = itemView as FrameLayout

        val tipsOneTextView = itemView.findViewById<MTypefaceTextView>(R.id.c5h)
            ?: throw missingViewException(R.id.c5h)
        val tipsTwoTextView = itemView.findViewById<MTypefaceTextView>(R.id.c5i)
            ?: throw missingViewException(R.id.c5i)
        val tipsThreeTextView = itemView.findViewById<MTypefaceTextView>(R.id.c5j)
            ?: throw missingViewException(R.id.c5j)
        val tipsFourTextView = itemView.findViewById<MTypefaceTextView>(R.id.c5k)
            ?: throw missingViewException(R.id.c5k)
        val tipsFiveTextView = itemView.findViewById<MTypefaceTextView>(R.id.c5l)
            ?: throw missingViewException(R.id.c5l)
        val tipsSv = itemView.findViewById<ThemeTextView>(R.id.c_n)
            ?: throw missingViewException(R.id.c_n)

        // The cancel button is tinted with a fixed colour resource on every bind, whatever the
        // theme.
        val cancelBtnDrawable =
            itemView.findViewById<View>(R.id.bv7).background
        DrawableHelper.tintDrawable(
            cancelBtnDrawable,
            ColorHelper.getColor(itemView.context, R.color.j2)
        )
        // Clicks anywhere on the panel go to ClickDispatcher with this holder and code 7.
        itemView.setDebouncedClickListener(ClickDispatcher(this, 7))

        // set color theme
        if (readerConfig != null) {
            // The panel background uses the pressed colour, the summary uses the normal colour,
            // and all six tips use the tint colour.
            DrawableHelper.tintDrawable(tipsView.background, readerConfig.pressedColor())
            tipsSv.setTextColor(readerConfig.normalColor())
            tipsOneTextView.setTextColor(readerConfig.tintColor())
            tipsTwoTextView.setTextColor(readerConfig.tintColor())
            tipsThreeTextView.setTextColor(readerConfig.tintColor())
            tipsFourTextView.setTextColor(readerConfig.tintColor())
            tipsFiveTextView.setTextColor(readerConfig.tintColor())
            tipsSixTextView.setTextColor(readerConfig.tintColor())
        }
    }

    // Error raised when a required child view is missing from the layout
    private fun missingViewException(id: Int) = NullPointerException(
        "Missing required view with ID: " + itemView.resources.getResourceName(id)
    )
}
