/*
 * Switches ConversationListFragment between its list and its empty view each time the repository's
 * data changes. When an unread-only list comes back empty, it also reports an error event.
 */
package app.conversation

import android.view.View
import mobi.renvitec.common.event.EventReporter

class EmptyStateHandler(
    private val fragment: ConversationListFragment
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // The value must be a non-null list.
        val list = it as List<*>
        // Nothing happens until the fragment has found its RecyclerView in onCreateView.
        if (fragment.recyclerView == null) {
            return
        }
        if (!list.isEmpty()) {
            fragment.emptyView?.visibility = View.GONE
            fragment.recyclerView?.visibility = View.VISIBLE
        } else {
            fragment.emptyView?.visibility = View.VISIBLE
            fragment.recyclerView?.visibility = View.GONE
            if (fragment.unreadOnly) {
                EventReporter.buildErrorEvent("empty message list with unread", "realm_exception", null)
            }
        }
    }
}
