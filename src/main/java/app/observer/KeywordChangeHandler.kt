/*
 * Reloads search results for each non-null keyword: it cancels the previous load, and once the
 * fragment is started it stores the keyword, shows the loading view, clears clicked items and
 * streams a new ten-item Pager into the adapter. A null keyword is ignored and the current results
 * stay.
 */
package app.observer

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.search2.SearchRepositoryProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import renvitec.function.search.fragment.SearchResultFragment

/**
 * 搜索结果页关键词的回调，根据关键词重新加载搜索结果
 */
internal class KeywordChangeHandler(val fragment: SearchResultFragment) : (String?) -> Unit {
    private var job: Job? = null

    override fun invoke(value: String?) {
        value?.let {
            // Cancelling the old job also ends its cachedIn scope, so an earlier keyword's pages
            // cannot reach the adapter after this one.
            job?.cancel()
            job = fragment.lifecycleScope.launchWhenStarted {
                fragment.adapter.apply {
                    keyword = it
                }
                // Set before the Pager is built so the repository provider reads the new keyword.
                fragment.searchData.keyword = value
                fragment.loadingView.visibility = View.VISIBLE
                fragment.adapter.clickedItems.clear()
                val flow =
                    Pager(PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10)) {
                        SearchRepositoryProvider(fragment.worksViewModel.repository,
                            fragment.searchData).invoke()
                    }.flow.cachedIn(this)
                flow.collectLatest {
                    fragment.adapter.submitData(it)
                }
            }
        }
    }
}
