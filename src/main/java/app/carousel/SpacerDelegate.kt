/*
 * Inflates a spacer layout, and each bind resets it to wrap-content height and visible.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BinderViewHolder
import com.drakeet.multitype.ItemViewBinder
import app.fiction.SpacerItem
import com.toon.novel.ease.R

class SpacerDelegate : ItemViewBinder<SpacerItem, BinderViewHolder>() {

    override fun onBindViewHolder(holder: BinderViewHolder, item: SpacerItem) {
        holder.itemView.run {
            // The height and visibility are reset on every bind, so a reused view always leaves
            // bind wrapping its content and visible.
            this.layoutParams.height=-2
        }
        holder.itemView.visibility=View.VISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        return BinderViewHolder(inflater.inflate(R.layout.ah5, parent, false))
    }
}
