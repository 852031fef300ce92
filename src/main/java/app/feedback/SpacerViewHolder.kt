package app.feedback

import android.view.View
import android.view.ViewGroup
import app.fiction.PageItem

class SpacerViewHolder(parent: ViewGroup) : BaseNovelHolder<PageItem?>(View(parent.context)) {
    /**
     * Always false, so this blank spacer row is never enabled.
     */
    override val isEnabled: Boolean
        get() = false
}
