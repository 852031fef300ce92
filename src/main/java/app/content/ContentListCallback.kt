package app.content

import app.fiction.model.SearchResponse
import app.util2.ApiRequests

/**
 * Receives one page of the content list for [viewModel]. A reset load replaces the shown items and
 * later pages are appended; either way the matching loading flag is cleared.
 */
class ContentListCallback(
    private val resetPage: Boolean,
    private val viewModel: ContentListViewModel,
) : ApiRequests.ResponseListener<SearchResponse> {

    override fun onResponse(result: SearchResponse?, code: Int, headers: Map<String, List<String>>?) {
        if (resetPage) viewModel.loadingData.setValue(false) else viewModel.loadingMoreData.setValue(false)
        // A failed page stays recorded in requestedPages, so it is not asked for again until a reset.
        if (result == null || !ApiRequests.isSuccessResponse(result)) return
        val items = result.data.orEmpty()
        viewModel.pageItems.setValue(if (resetPage) items else viewModel.pageItems.value.orEmpty() + items)
        // Without a next page the negative page blocks further loads until a reset.
        viewModel.page = if (result.hasMore()) result.nextPage else -1
    }
}
