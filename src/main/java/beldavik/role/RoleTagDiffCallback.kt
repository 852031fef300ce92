/*
 * Matches role tags by id for the paging diff. Contents always compare equal, so a matched tag is
 * never redrawn by the diff alone.
 */
package beldavik.role

import androidx.recyclerview.widget.DiffUtil

class RoleTagDiffCallback: DiffUtil.ItemCallback<RoleTagResponse.RoleTag>() {
    override fun areItemsTheSame(
        oldItem: RoleTagResponse.RoleTag,
        newItem: RoleTagResponse.RoleTag
    ): Boolean {

        return oldItem.id== newItem.id
    }

    override fun areContentsTheSame(
        oldItem: RoleTagResponse.RoleTag,
        newItem: RoleTagResponse.RoleTag
    ): Boolean {

        return true
    }
}
