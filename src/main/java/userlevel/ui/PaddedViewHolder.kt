/*
 * Row holder that inflates the padded item layout, makes it wrap its content with 40dp of padding
 * top and bottom, shows it, and uses FloatClickListener.DISMISS as its click handler.
 */
package userlevel.ui

import android.view.View
import android.view.ViewGroup
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import app.topic.feed.FloatClickListener
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class PaddedViewHolder(parent: ViewGroup) : BaseViewHolder(
    ViewUtils.inflateView(parent, R.layout.mobi_item_user_level_padded, parent, false)
) {
    init {
        itemView.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val padding = ScreenUtils.dpToPx(40f)
            setPadding(0, padding, 0, padding)
            setOnClickListener(FloatClickListener.DISMISS)
            visibility = View.VISIBLE
        }
    }

    companion object {
        const val VIEW_TYPE = 0
        /** The constant that the Java handlers read. */
        const val stateFlag = 0
    }
}
