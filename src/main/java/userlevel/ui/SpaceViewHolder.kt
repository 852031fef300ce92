/*
 * Blank full-width row, 40dp tall, made from a plain Space view rather than an inflated layout.
 */
package userlevel.ui

import android.view.ViewGroup
import android.widget.Space
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils

class SpaceViewHolder(parent: ViewGroup) : BaseViewHolder(Space(parent.context)) {
    init {
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPxWithContext(itemView.context, 40f)
        )
    }
}
