/*
 * Builds a fragment by casting the value stored under the key in CallbackRegistry to BaseFragment,
 * ignoring the feed item.
 */
package app.discover3

import app.comment.BaseFragment
import app.feed.model.FeedItemModel
import app.util2.CallbackRegistry

class KeyedFragmentFactory(private val key: String) : Function1<FeedItemModel, BaseFragment> {
    override fun invoke(item: FeedItemModel): BaseFragment =
        CallbackRegistry.get(key) as BaseFragment
}
