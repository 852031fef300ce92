/*
 * Matches users by id and treats their contents as always equal, so DiffUtil reports no in-place
 * item changes.
 */
package app.greeting

import androidx.recyclerview.widget.DiffUtil
import app.model4.UserInfo

class ItemDiffCallback : DiffUtil.ItemCallback<UserInfo>() {
    override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean = true
}
