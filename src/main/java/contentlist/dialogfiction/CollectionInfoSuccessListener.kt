/*
 * Handles a successful collection-info response and resumes the suspended fetch only when the
 * payload carries data; an empty payload shows the no-data state and cancels instead.
 */
package contentlist.dialogfiction

import app.callbacks3.BaseResponse
import app.discover.allnovel.BannerResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class CollectionInfoSuccessListener(
    private val viewModel: DialogAndFictionListViewModel,
    private val continuation: CancellableContinuation<BannerResponse>,
) : RequestBuilder.ItemListener<BannerResponse> {
    override fun onSuccess(data: BannerResponse) {
        val response = data as BannerResponse
        if (response.data == null) {
            viewModel.showNoData(true)
            continuation.cancel()
            return
        }
        viewModel.showError(false)
        viewModel.showNoData(false)
        // The coroutine resumes with the full response, and ContentListPagingSource later reads
        // its data with !!, which depends on the null check above.
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, response),
        )
    }
}
