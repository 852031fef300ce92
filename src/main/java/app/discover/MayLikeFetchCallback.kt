/*
 * Completes one page fetch for MayLikeAdapter. A successful reply is stored as the adapter's
 * current response and its items are streamed to the emitter; a failed one is shown as a toast and
 * raised as an error.
 */
package app.discover
import io.reactivex.ObservableEmitter

import app.callbacks3.PagedResponse
import app.fiction.model.SearchResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests

class MayLikeFetchCallback(
    private val adapter: MayLikeAdapter,
    private val emitter: ObservableEmitter<SearchResponse.SearchResultItem>
) : (PagedResponse<SearchResponse.SearchResultItem>?, Int, Map<*, *>?) -> Unit {

    override fun invoke(result: PagedResponse<SearchResponse.SearchResultItem>?, state: Int, headers: Map<*, *>?) {
        if (ApiRequests.isSuccessResponse(result)) {
            adapter.currentResponse = result
            result!!.data.forEach { emitter.onNext(it) }
            emitter.onComplete()
            // The counter advances only on success; e.g. the first successful page moves it from 0
            // to 1 and sets nextPage to 1.
            adapter.pageIndex += 1
            result.nextPage = adapter.pageIndex
        } else {
            val errorMsg = ApiRequests.getErrorMessage(result)
            ToastCompat.showShort(errorMsg)
            emitter.onError(RuntimeException(errorMsg))
        }
    }
}
