package app.contribution6

import api.writing.PushMoreListModel
import app.adapter.BaseBinderAdapter

class PushMoreDataUpdater(private val fragment: PushMoreListFragment) :
    (PushMoreListModel) -> Unit {
    override fun invoke(it: PushMoreListModel) {
        (fragment.binding.recyclerView.adapter as BaseBinderAdapter<PushMoreListModel.Data>).setData(it.data)
    }
}
