/*
 * Scrolls the search result list back to the top each time the adapter's refresh load settles into
 * NotLoading, collecting load states for as long as the calling coroutine runs.
 */
package app.observer

import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import renvitec.function.search.fragment.SearchResultFragment

/**
 * adapter刷新完成(NotLoading)后把RV滚动到顶部
 */
internal suspend fun initRecyclerView(
   fragment:SearchResultFragment,
   recyclerView: RecyclerView
) {
    // Keyed on refresh alone, so append or prepend changes never scroll the list again.
    fragment.adapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
        .filter { it.refresh is LoadState.NotLoading }
        .collectLatest {
            recyclerView.scrollToPosition(0)
        }
}
