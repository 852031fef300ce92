/*
 * Base holder for a two-column grid of role groups. It inflates the given layout, computes one
 * column width per holder, and in bind sets margins from the position and shows the group's
 * subject. With a 1080px screen at 3px per dp, the width is (1080 − 48×2 − 33) / 2 = 475px.
 * Subclasses call super.bind and then size their images from itemWidth.
 */
package comic.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.core.ViewUtils
import app.comic.model.RoleListResponse
import app.util2.ScreenUtils

abstract class SubjectViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : RecyclerView.ViewHolder(
    ViewUtils.inflateView(
    parent, layoutId, parent, false
)
) {

    protected val context: Context = itemView.context

    protected val titleView: TextView = itemView.findViewById(R.id.czf)

    // Width of one of two columns: screen minus 16dp side padding and an 11dp gap
    protected val itemWidth: Int =
        (ScreenUtils.getScreenWidthWithContext(context) - ScreenUtils.dpToPxWithContext(
            context,
            (16f)
        ) * 2 - ScreenUtils.dpToPxWithContext(context, (11f))) / 2

    /**
     * Even positions are treated as the left column and get a 5.5dp end margin; odd positions get
     * none, so position 3 gives 3 % 2 = 1 and a margin of 0. Every item gets a 20dp bottom margin.
     * The cast requires the holder to sit in a RecyclerView.
     */
    open fun bind(response: RoleListResponse.RoleGroup, position: Int) {
        val layoutParams: RecyclerView.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (position % 2 == 0) {
            layoutParams.marginEnd = ScreenUtils.dpToPxWithContext(context, (5.5f))
        } else {
            layoutParams.marginEnd = 0
        }
        layoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context, (20f))
        titleView.text = response.subject
    }
}
