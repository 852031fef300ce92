/*
 * Creates plain View rows and gives each one full width, a configured height and a background
 * colour.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import app.util2.DeviceInfo2

class ItemLayoutHelper {

    fun bind(
        holder: BinderViewHolder,
        data: ItemLayoutConfig
    ) {
        // A width of -1 is MATCH_PARENT. When scaleHeight is set, the height is converted through
        // DeviceInfo2.getCachedInt; otherwise it is used as given.
        holder.itemView.layoutParams = ViewGroup.LayoutParams(
            -1,
            if (data.scaleHeight)
                DeviceInfo2.getCachedInt(data.height)
            else data.height
        )
        holder.itemView.setBackgroundColor(data.backgroundColor)
    }

    fun createViewHolder(parent: ViewGroup): BinderViewHolder {
        return BinderViewHolder(View(parent.context))
    }

}
