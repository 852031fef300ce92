/*
 * Adapter delegate for spacer rows: it builds a bare View holder through ItemLayoutHelper, then
 * sizes and colours it from a DefaultItemLayoutConfig.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegate.AdapterDelegate

class ItemDelegate : AdapterDelegate() {

    private val helper = ItemLayoutHelper()

    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        data: Any
    ) {
        // Both casts throw if this delegate is given any other holder type or data type.
        helper.bind(
            viewHolder as BinderViewHolder,
            data as DefaultItemLayoutConfig
        )
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return helper.createViewHolder(parent)
    }

}
