/*
 * Applies a loaded draft list. It hands the list to the adapter, stops the refresh indicator, and
 * shows both empty-state views for a null or empty list, hiding them otherwise.
 */
package draft

import android.view.View
import api.writing.ContentSyncInfo
import renvitec.mobi.contribution.draft.activities.DraftListActivity

class DraftListUpdateHandler(
    private val activity: DraftListActivity,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A value that is not a list throws ClassCastException here. The element types are not
        // checked.
        val list = p1 as List<Any?>?
        activity.getDraftAdapter().setData(list as List<ContentSyncInfo>?)
        activity.getRefreshLayout().setRefresh(false)
        activity.binding.viewNoData.root.visibility =
            if (list?.isNotEmpty() == true) View.GONE else View.VISIBLE
        activity.binding.viewNoData.noDataLayout.visibility =
            if (list?.isNotEmpty() == true) View.GONE else View.VISIBLE
    }
}
