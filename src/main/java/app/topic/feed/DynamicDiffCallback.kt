/*
 * DiffUtil callback for DynamicModel lists. Contents match on full equality. The same item also
 * needs equal subType, id, repostCount and isLiked, so a change in repost count or like state
 * counts as a different item.
 */
package app.topic.feed

import androidx.recyclerview.widget.DiffUtil
import mobi.renvitec.discover.follow.model.DynamicModel

class DynamicDiffCallback : DiffUtil.ItemCallback<DynamicModel>() {


    override fun areContentsTheSame(oldItem: DynamicModel, newItem: DynamicModel): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: DynamicModel, newItem: DynamicModel): Boolean =
        oldItem.subType == newItem.subType
                && oldItem.id == newItem.id
                && oldItem.repostCount == newItem.repostCount
                && oldItem.isLiked == newItem.isLiked

}
