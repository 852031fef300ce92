/*
 * Adds an onVisible hook, empty by default, to the data holder.
 */
package app.feedback

import android.view.View
import app.fiction.BaseItem

abstract class BaseNovelHolder<T : BaseItem?>(itemView: View) : BaseDataHolder<T>(itemView) {
    open fun onVisible() {
        // 空实现，由子类决定是否重写
    }
}
