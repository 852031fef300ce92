package app.ui.binding

import app.adapter.FooterLoadStateAdapter
import app.paging.CombinedLoadStates
import app.paging.LoadState

class FooterStateListener(
    private val footerAdapter: FooterLoadStateAdapter
) : (CombinedLoadStates) -> Unit {

    override fun invoke(state: CombinedLoadStates) {
        // The footer is enabled only while refresh is NotLoading. Any other refresh state disables
        // it.
        footerAdapter.setFooterEnabled(state.refresh is LoadState.NotLoading)
    }
}
