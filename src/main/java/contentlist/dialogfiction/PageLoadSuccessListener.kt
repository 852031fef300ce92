/*
 * Converts a successful search response into a Paging page and records the next page number on the
 * paging source. Before it resumes the suspended load, it also pushes the total result count into
 * the view model's page state.
 */
package contentlist.dialogfiction

import androidx.paging.PagingSource
import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.fiction.model.SearchResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class PageLoadSuccessListener(
    private val source: ContentListPagingSource,
    private val params: PagingSource.LoadParams<Int>,
    private val viewModel: DialogAndFictionListViewModel,
    private val continuation: CancellableContinuation<PagingSource.LoadResult<Int, SearchResponse.SearchResultItem>>,
) : RequestBuilder.ItemListener<SearchResponse> {
    override fun onSuccess(data: SearchResponse) {
        val response = data as SearchResponse

        val ok = response.data ?: emptyList()
        source.page = response.nextPage
        // A nextPage of 0 falls back to the requested key plus one: key null gives page 1, and key
        // 3 gives 4.
        if (source.page == 0) {
            source.page = (params.key ?: 0) + 1
        }
        viewModel._pageState.value = response.totalCount
        // A null data list becomes an empty page, and an empty page sets nextKey to null, which
        // ends appending.
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(
                continuation,
                PagingSource.LoadResult.Page(
                    ok,
                    params.key,
                    if (ok.isEmpty()) null else source.page,
                ),
            ),
        )
    }
}
