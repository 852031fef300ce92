/*
 * Feed row holder for a section heading, with the title view exposed for binding. Building it
 * forces the row visible, wrap-content high, without a background and focusable.
 */
package app.feed.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ViewUtils
import com.toon.novel.ease.R

class SectionTitleHolder(
    parent: ViewGroup
) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.ah4, parent, false)) {
    var title: TextView

    init {
        itemView.visibility = View.VISIBLE
        val layoutParams = itemView.layoutParams
        // The height is set only when the inflated view carries layout params.
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        itemView.background = null
        title = itemView.findViewById<TextView>(R.id.bkj)
        itemView.setFocusable(View.FOCUSABLE)
    }

    companion object {
        const val NONE = 0
    }
}
