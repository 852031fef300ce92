package app.contribution6

import api.writing.PushMoreDetailListModel
import app.adapter.SimpleAdapter

class ContributionListObserver(private val fragment: PushmoreDetailListFragment) :
    Function1<PushMoreDetailListModel, Unit> {
    override fun invoke(result: PushMoreDetailListModel) {
        // The list adapter must be a SimpleAdapter, and its type argument is not checked at
        // runtime. The data is replaced whole, not appended.
        val adapter =
            fragment.getBinding().d.adapter as SimpleAdapter<PushMoreDetailListModel.Data>
        adapter.data = result.data
    }

}
