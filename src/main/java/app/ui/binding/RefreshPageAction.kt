/*
 * Wraps a DynamicFeedAdapter's refresh as a no-argument function, here used as the footer's retry
 * callback.
 */
package app.ui.binding

import app.topic.feed.DynamicFeedAdapter

class RefreshPageAction(private val pageAdapter: DynamicFeedAdapter) : () -> Unit {
    override fun invoke() {
        pageAdapter.refresh()
    }
}
