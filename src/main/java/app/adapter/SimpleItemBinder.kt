/*
 * Single-layout ViewHolderFactory: it inflates layoutId into a BinderViewHolder and passes each
 * bound item, with the row view, to onBind. Subclasses can override the two-argument
 * createViewHolder or bindItem.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import recycler.types.ViewHolderFactory

open class SimpleItemBinder<T>(
    @LayoutRes
    val layoutId: Int,
    val onBind: ((data: T, itemView: View) -> Unit)? = null
) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {

    override fun createViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // This entry point takes an inflater from the parent's context and delegates, so
        // overriding the two-argument version changes both paths.
        return createViewHolder(
            LayoutInflater.from(parent.context),
            parent
        )
    }

    open fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BinderViewHolder = BinderViewHolder(
        inflater.inflate(
            layoutId,
            parent,
            false
        )
    )

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        data: Any
    ) {
        val holder = viewHolder as BinderViewHolder
        // The cast to T is unchecked and erased, so a wrong item type fails only inside onBind.
        bindItem(holder, data as T)
    }

    open fun bindItem(holder: BinderViewHolder, data: T) {
        onBind?.invoke(data, holder.itemView)
    }


}
