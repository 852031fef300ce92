/*
 * Hands each new PagingData of feed items to the adapter's submitData along with the fragment's
 * lifecycle.
 */
package app.ui.binding

import androidx.paging.PagingData
import mobi.renvitec.discover.follow.model.DynamicModel
import app.topic.feed.DynamicFeedAdapter

class LifecycleBinder(
    private val pageAdapter: DynamicFeedAdapter,
    private val fragment: UserActivityFragment
) : (PagingData<DynamicModel>) -> Unit {

    override fun invoke(pagingData: PagingData<DynamicModel>) {
        pageAdapter.submitData(fragment.lifecycle, pagingData)
    }
}
