/*
 * Zero-sized placeholder holder for ad footer items. When it becomes visible, it runs only the
 * base behaviour and reads the bound item.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.fiction.AdFooterItem

class EmptyViewHolder(context: Context) : TrackableHolder<AdFooterItem?>(View(context).apply {
    layoutParams = ViewGroup.LayoutParams(0, 0)
}) {
    override fun onVisible() {
        super.onVisible()
        val item: AdFooterItem? = this.data
    }
}
