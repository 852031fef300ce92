/*
 * Stateless singleton that builds a WorkHeaderViewHolder for the given parent group.
 */
package app.feed3

import android.view.ViewGroup
import contribution.intro.WorkHeaderViewHolder

object GroupViewHolderFactory : (ViewGroup) -> WorkHeaderViewHolder {
    override fun invoke(group: ViewGroup): WorkHeaderViewHolder {
        return WorkHeaderViewHolder(group)
    }
}
