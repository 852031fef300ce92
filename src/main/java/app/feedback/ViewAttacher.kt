/*
 * Moves the item's view under the given parent, first removing it from any current ViewGroup,
 * because a view may have only one parent. It is then bottom-aligned if it has FrameLayout params.
 */
package app.feedback

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

class ViewAttacher(val parent: ViewGroup, val item: ItemViewHolder) {
    fun attachToParent() {
        val v = item.itemView
        val parent = v.parent
        if (parent is ViewGroup) {
            parent.removeView(v)
        }
        this.parent.addView(v)
        (v.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
    }
}
