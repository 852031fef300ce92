package app.contribution6

import api.writing.PushListResponse
import app.adapter.SimpleAdapter

class PushMoreDataUpdater(private val fragment: PushMoreListFragment) :
    (PushListResponse) -> Unit {
    override fun invoke(it: PushListResponse) {
        (fragment.binding.recyclerView.adapter as SimpleAdapter<PushListResponse.ContentItem>).setData(it.data)
    }
}
