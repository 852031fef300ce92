/*
 * Stateless singleton that builds a BlockViewHolder for the given parent group.
 */
package app.feed3

import android.view.ViewGroup
import contribution.intro.BlockViewHolder

object ThirdGroupViewHolderFactory : (ViewGroup) -> BlockViewHolder {
    override fun invoke(group: ViewGroup): BlockViewHolder {
        return BlockViewHolder(group)
    }
}
