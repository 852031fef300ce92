/*
 * Turns any response that reaches this listener into a paging error, so the suspended load ends
 * with LoadResult.Error.
 */
package contentlist.dialogfiction

import androidx.paging.PagingSource
import app.fiction.model.SearchResponse
import app.util2.ApiRequests
import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException

class PageLoadErrorListener(
    private val continuation: CancellableContinuation<PagingSource.LoadResult<Int, SearchResponse.SearchResultItem>>,
) : ApiRequests.ResponseListener<SearchResponse> {

    override fun onResponse(data: SearchResponse?, statusCode: Int, responseMap: Map<String, List<String>>?) {
        // The IOException carries the status code, so 500 gives "network error with code 500";
        // Paging then reports this as a load failure for this page.
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction<PagingSource.LoadResult<Int, SearchResponse.SearchResultItem>>(
                continuation,
                PagingSource.LoadResult.Error(
                    IOException("network error with code $statusCode"),
                ),
            ),
        )
    }
}
