package app.ui.binding

import androidx.paging.LoadStates
import app.topic.feed.DynamicFeedAdapter

class LifecycleBinder(
    private val pageAdapter: DynamicFeedAdapter,
    private val fragment: UserActivityFragment
) : (LoadStates) -> Unit {

    override fun invoke(loadStates: LoadStates) {
        // Each emission is submitted against the fragment's lifecycle.
        pageAdapter.submitData(fragment.lifecycle, loadStates)
    }
}
