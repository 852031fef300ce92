package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2
import com.drakeet.multitype.ItemViewBinder

/**
 * Binds a [SpacerItem] to an empty view as wide as the list and as tall as the item's height,
 * which goes through DeviceInfo2.getCachedInt like SpaceAdapter's width.
 */
class SpacerItemBinder : ItemViewBinder<SpacerItem, BinderViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        return BinderViewHolder(Space(parent.context))
    }

    override fun onBindViewHolder(holder: BinderViewHolder, item: SpacerItem) {
        // Fresh params on each bind, since a recycled view may have held another spacer's height.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo2.getCachedInt(item.height)
        )
    }
}
