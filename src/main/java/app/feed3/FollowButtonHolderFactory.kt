/*
 * Creates an AuthorViewHolder for each parent group, handing every holder the same follow callback
 * given at construction.
 */
package app.feed3

import android.view.ViewGroup
import contribution.intro.AuthorViewHolder

class FollowButtonHolderFactory(private val followAction: (HomeFeedResponse.FeedSection.FeedAuthor) -> Unit) :
    (ViewGroup) -> AuthorViewHolder {
    override fun invoke(group: ViewGroup): AuthorViewHolder {
        return AuthorViewHolder(group, followAction)
    }
}
