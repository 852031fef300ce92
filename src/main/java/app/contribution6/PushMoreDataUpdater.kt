package app.contribution6

import api.writing.PushMoreListModel
import app.adapter.SimpleAdapter

class PushMoreDataUpdater(private val fragment: PushMoreListFragment) :
    (PushMoreListModel) -> Unit {
    override fun invoke(it: PushMoreListModel) {
        (fragment.binding.recyclerView.adapter as SimpleAdapter<PushMoreListModel.Data>).setData(it.data)
    }
}
