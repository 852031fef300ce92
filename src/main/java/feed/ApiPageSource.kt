/*
 * Wraps a callback-based list API as a Paging source. load suspends until the request's listener
 * delivers a response, then turns it into a page or an error. Page keys are zero-based integers,
 * and getRefreshKey picks a key near the position the user was viewing.
 */
package feed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util2.ApiRequests
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.callbacks3.PagedResponse

/**
 * Pages one list API: each page is requested with the given params plus "page" (from 0), and the
 * response's hasMore decides whether another page follows. usePost sends the params as a POST
 * body instead of a GET query.
 */
class ApiPageSource<T : Any, R : PagedResponse<T>>(
    private val path: String,
    private val clazz: Class<R>,
    private val params: Map<String, String>,
    private val usePost: Boolean,
) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        // Takes the page next to the closest loaded one. With prevKey 2 the refresh key is 3; with
        // only nextKey 4 it is also 3. With no anchor position the result is null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 0
        // Copies the constructor params so the shared map is never changed; a "page" entry given
        // by the caller is overwritten.
        val query = HashMap(this.params).apply { put("page", page.toString()) }
        // A cancelled load ignores a late response through the isActive check.
        val response = suspendCancellableCoroutine<R?> { continuation ->
            val listener = ApiRequests.ResponseListener<R> { result, _, _ ->
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(result))
                }
            }
            if (usePost) {
                ApiRequests.post(path, null, query, listener, clazz)
            } else {
                ApiRequests.get(path, query, listener, clazz)
            }
        }
        // A null result or an unsuccessful response fails the load instead of ending the list with
        // an empty page.
        if (response == null || !ApiRequests.isSuccessResponse(response)) {
            return LoadResult.Error(IOException("$path failed with code ${response?.errorCode}"))
        }
        return LoadResult.Page(
            data = response.data ?: emptyList(),
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (response.hasMore()) page + 1 else null
        )
    }
}
