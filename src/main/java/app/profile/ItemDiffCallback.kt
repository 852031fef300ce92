/*
 * Tells DiffUtil when two ImageTitleItem lists hold the same entries.
 */
package app.profile

import androidx.recyclerview.widget.DiffUtil
import mobi.renvitec.module.usercenter.models.ImageTitleModel.ImageTitleItem

class ItemDiffCallback : DiffUtil.ItemCallback<ImageTitleItem>() {
    override fun areItemsTheSame(oldItem: ImageTitleItem, newItem: ImageTitleItem): Boolean {
        // Identity needs all four fields to match. A change in any one of them is seen as a
        // removal plus an insertion, not as an update in place.
        return oldItem.timestamp == newItem.timestamp && oldItem.title == newItem.title && oldItem.imageUrl == newItem.imageUrl && oldItem.count == newItem.count
    }

    override fun areContentsTheSame(oldItem: ImageTitleItem, newItem: ImageTitleItem): Boolean {
        // Items reach this call only after all their fields already matched, so their contents are
        // taken as equal.
        return true
    }
}
