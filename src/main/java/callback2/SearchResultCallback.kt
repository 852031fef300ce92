/*
 * Handles a feed list response by trimming its items and publishing them into
 * SearchResultsViewModel.
 */
package callback2

import app.feed.model.FeedListResponse
import app.util2.ApiRequests
import app.util2.ScreenUtils

class SearchResultCallback(private val viewModel: SearchResultsViewModel) :
    ApiRequests.ResponseHandler<FeedListResponse>() {
    override fun onSuccess(model: FeedListResponse, status: Int, map: Map<String, List<String>>?) {
        val max = if (ScreenUtils.isSmallScreen()) 2 else 4
        // index <= max keeps max + 1 items: 3 on small screens, 5 otherwise.
        viewModel.resultItems.value = model.data.filterIndexed { index, _ -> index <= max }
    }
}
