/*
 * Builds, in code, a holder whose frame fills its parent and shows one line of fixed small text at
 * the bottom. The text is coloured from the shared page model. The holder is typed for SpacerItem
 * but binds no data.
 */
package app.feedback

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.fiction.SpacerItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class PlainTextHolder(parent: ViewGroup) : BaseNovelHolder<SpacerItem>(FrameLayout(parent.context)) {
    val container = itemView as FrameLayout

    init {
        val textView = MTypefaceTextView(itemView.context)
        // The frame fills its parent in both directions, so the text sits at the bottom of the
        // whole cell rather than of a wrapped row.
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(textView)
        textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }

        val padding = ScreenUtils.dpToPx(16f)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        textView.maxLines = 1
        // Throws if the shared page model is null when the holder is built.
        textView.setTextColor(NovelTextHelper.instance().pageModel!!.fictionReaderConfig.color)
        textView.setText(R.string.api)
        postLayout()
    }
}
