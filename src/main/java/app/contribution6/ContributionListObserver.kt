package app.contribution6

import api.writing.PushMoreDetailListModel
import app.adapter.BaseBinderAdapter

class ContributionListObserver(private val fragment: PushmoreDetailListFragment) :
    Function1<PushMoreDetailListModel, Unit> {
    override fun invoke(result: PushMoreDetailListModel) {
        // The list adapter must be a BaseBinderAdapter, and its type argument is not checked at
        // runtime. The data is replaced whole, not appended.
        val adapter =
            fragment.getBinding().d.adapter as BaseBinderAdapter<PushMoreDetailListModel.Data>
        adapter.data = result.data
    }

}
