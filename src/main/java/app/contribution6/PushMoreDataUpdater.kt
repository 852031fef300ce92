/*
 * Replaces the push list adapter's data with the response items; the unchecked cast throws if the
 * adapter is of another type.
 */
package app.contribution6

import api.writing.PushListResponse
import app.adapter.BaseBinderAdapter

class PushMoreDataUpdater(private val fragment: PushMoreListFragment) :
    (PushListResponse) -> Unit {
    override fun invoke(it: PushListResponse) {
        (fragment.binding.recyclerView.adapter as BaseBinderAdapter<PushListResponse.ContentItem>).setData(it.data)
    }
}
