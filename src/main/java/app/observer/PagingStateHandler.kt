/*
 * Mirrors the refresh load state on screen: while a refresh is Loading the list is hidden and the
 * fragment's loading view shown, otherwise the reverse.
 */
package app.observer

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingStateAdapter2
import renvitec.function.search.fragment.SearchResultFragment

/**
 * searchfragment分页时的刷新
 */
internal class PagingStateHandler(
    private val recyclerView: RecyclerView,
    private val fragment: SearchResultFragment,
    private val pagingStateAdapter: LoadingStateAdapter2
) : (CombinedLoadStates) -> Unit {
    override fun invoke(it: CombinedLoadStates) {
        recyclerView.visibility =
            if (it.refresh is LoadState.Loading) {
                View.GONE
            } else {
                View.VISIBLE
            }
        fragment.loadingView.visibility =
            if (it.refresh is LoadState.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Only with at least one item: the footer adapter is disabled when the first item's view
        // type is 9 and enabled otherwise, then fully rebound; an empty adapter keeps its previous
        // setting.
        if (fragment.adapter.itemCount > 0) {
            pagingStateAdapter.let {
                it.enabled = fragment.adapter.getItemViewType(0) != 9
                it.notifyDataSetChanged()
            }
        }
    }
}
