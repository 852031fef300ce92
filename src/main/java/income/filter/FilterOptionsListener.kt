/*
 * Handles a successful filter-options response by caching it in the filter store and resuming the
 * waiting coroutine with it.
 */
package income.filter

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class FilterOptionsListener<T : BaseResponse>(
    private val store: IncomeFilterStore,
    private val continuation: CancellableContinuation<IncomeFilterResponse?>,
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(response: T) {
        // This cast throws if the delivered response is not an IncomeFilterResponse.
        val resp = response as IncomeFilterResponse
        // The store is updated before resuming, so the cached options are already set when the
        // coroutine continues.
        store.filterOptions = resp
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, resp))
    }
}
