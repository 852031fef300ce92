/*
 * Builds a fragment by calling the stored class's no-argument constructor and ignores the feed
 * item. The new instance must be a BaseFragment, or the cast throws.
 */
package app.discover3

import app.comment.BaseFragment
import app.feed.model.FeedItemModel

class ContributionFragmentFactory(
    private val contributionFragmentClass: Class<*>,
) : Function1<FeedItemModel, BaseFragment> {
    override fun invoke(item: FeedItemModel): BaseFragment {
        val instance = contributionFragmentClass.newInstance()
        return instance as BaseFragment
    }
}
