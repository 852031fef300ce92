/*
 * Enables the paging footer only while the refresh load is NotLoading, so not during a refresh or
 * after one fails.
 */
package app.ui.binding

import app.adapter.FooterLoadStateAdapter
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class FooterStateListener(
    private val footerAdapter: FooterLoadStateAdapter
) : (CombinedLoadStates) -> Unit {

    override fun invoke(state: CombinedLoadStates) {
        footerAdapter.setFooterEnabled(state.refresh is LoadState.NotLoading)
    }
}
