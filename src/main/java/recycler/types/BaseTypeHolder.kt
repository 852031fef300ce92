package recycler.types

import android.view.ViewGroup
import app.paging2.BaseViewHolder
import app.dialog4.inflate2

/**
 * The item view is group.inflate2(layoutId); subclasses fill it in bind.
 */
abstract class BaseTypeHolder<T>(group: ViewGroup, layoutId: Int) :
    BaseViewHolder(group.inflate2(layoutId)) {
    abstract fun bind(item: T)
}
