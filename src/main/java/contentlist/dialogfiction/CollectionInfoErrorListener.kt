/*
 * Handles a failed collection-info request by setting the view model's error state and cancelling
 * the waiting coroutine, so fetchCollectionInfo stops before it publishes anything.
 */
package contentlist.dialogfiction

import app.discover.allnovel.BannerResponse
import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation

class CollectionInfoErrorListener(
    private val viewModel: DialogAndFictionListViewModel,
    private val continuation: CancellableContinuation<BannerResponse>,
) : ApiRequests.ResponseListener<BannerResponse> {
    override fun onResponse(data: BannerResponse?, statusCode: Int, responseMap: Map<String, List<String>>?) {
        viewModel.showError(true)
        continuation.cancel()
    }
}
