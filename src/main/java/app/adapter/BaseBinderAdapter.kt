/*
 * Single-layout list adapter: every row inflates the same layoutId, and all binding is handed to
 * the optional onBind callback with the position, the item, the row view and its holder. Reading
 * data returns the base class's dataList, and assigning it replaces that list through setDataList.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.paging2.BaseListAdapter3

open class BaseBinderAdapter<T>(
    @LayoutRes
    val layoutId: Int,
    var onBind: ((position: Int, data: T, itemView: View, holder: BinderViewHolder) -> Unit)? = null
) : BaseListAdapter3<T, BinderViewHolder>() {

    @Suppress("INAPPLICABLE_JVM_NAME")
    @set:JvmName("setDataValue")
    open var data: List<T>
        get() = this.dataList
        set(value) {
            this.setDataList(value)
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BinderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            layoutId,
            parent,
            false
        )
        return BinderViewHolder(view)
    }

    /**
     * If onBind is null, rows keep whatever the inflated layout shows.
     */
    override fun onBindViewHolder(holder: BinderViewHolder, position: Int) {
        onBind?.invoke(
            position,
            getItemData(position),
            holder.itemView,
            holder
        )
    }

}
