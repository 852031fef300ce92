/*
 * Section title row created in code as a single centered text view with fixed styling.
 */
package userlevel.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class TitleViewHolder(parent: ViewGroup) : BaseViewHolder(MTypefaceTextView(parent.context)) {
    /**
     * The same object as itemView, typed as TextView so callers can set the title text directly.
     */
    val titleView = itemView as TextView

    init {
        val px8 = ScreenUtils.dpToPx(8f)
        val layoutParams =
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(38f))
        // With 8dp as the unit, this gives 16dp left and right, 8dp top and 16dp bottom, around a
        // fixed height of 38dp.
        layoutParams.setMargins(px8 * 2, px8, px8 * 2, px8 * 2)
        itemView.layoutParams = layoutParams
        titleView.setBackgroundResource(R.drawable.bg_user_level_title)
        titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.user_level_title_text))
        titleView.gravity = Gravity.CENTER
        // The textSize setter takes scaled pixels, so the 12 follows the user's font scale.
        titleView.textSize = 12f
    }
}
