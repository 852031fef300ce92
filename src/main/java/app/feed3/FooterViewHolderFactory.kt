/*
 * Stateless singleton that builds a CommentViewHolder for the given parent group.
 */
package app.feed3

import android.view.ViewGroup
import contribution.intro.CommentViewHolder

object FooterViewHolderFactory : (ViewGroup) -> CommentViewHolder {
    override fun invoke(group: ViewGroup): CommentViewHolder {
        return CommentViewHolder(group)
    }
}
