/*
 * Base view holder that remembers its last bound item; bindData makes the view visible and reports
 * whether the item changed.
 */
package app.feedback

import android.view.View

abstract class BaseDataHolder<T : Any?>(itemView: View) : ItemViewHolder(itemView) {
    var data: T? = null

    open fun bindData(data: T): Boolean {
        if (isEnabled) {
            itemView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE)
        }
        setVisible(true)
        // Compared with equals: a different item is stored and false returned, an equal one
        // returns true.
        if (data != this.data) {
            this.data = data
            return false
        }
        return true
    }
}
