/*
 * Loads pages of T for Paging 3 from a GET endpoint, keyed by string page markers. Each load
 * merges extraParams with the current key and issues one or more requests on the IO dispatcher.
 * Each request goes through a callback bridged into a coroutine, and the returned items are
 * concatenated. The last key reached is kept in nextToken, which also serves as the refresh key.
 * Any exception becomes LoadResult.Error.
 */
package app.diagnostics2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util2.ApiRequests
import app.util2.SuspendHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.callbacks3.PagedResponse
import kotlin.coroutines.suspendCoroutine

class PagedSource<T : Any, P: PagedResponse<T>>(
    private val api: String,
    private val clazz: Class<P>,
    private val extraParams: MutableMap<String, String>? = null,
    private val useNextToken: Boolean = false,
    private val onResult: ((P, PagingSource.LoadParams<String>) -> Unit)? = null
) : PagingSource<String, T>() {

    /**
     * Key that follows the latest load; load writes it and getRefreshKey reads it.
     */
    var nextToken: String? = null

    override fun getRefreshKey(state: PagingState<String, T>): String? {
        return nextToken
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        return try {
            val data = mutableMapOf<String, String>()
            extraParams?.let { data.putAll(it) }
            // A null key, as on the first load, sends no paging parameter. Later keys are sent as
            // next_page_token or page, depending on useNextToken.
            var requestNextToken = params.key
            val aggregatedItems = mutableListOf<T>()
            var hasMore = false
            do {
                //前面参数没有next
                requestNextToken?.let {
                    data[if (useNextToken) "next_page_token" else "page"] = it
                }
                val result = mockResult() ?: withContext(Dispatchers.IO) {
                    suspendCoroutine<P> {
                        ApiRequests.get(api, data, SuspendHttpClient.ContinuationCallback(it, clazz), clazz)
                    }
                }
                onResult?.invoke(result, params)

                aggregatedItems.addAll(result.data)
                //请求的nextPage
                requestNextToken = if (useNextToken) {
                    result.nextPageToken
                } else {
                    "${result.nextPage}"
                }
                hasMore = result.hasMore()
            } while (aggregatedItems.size < params.loadSize && hasMore)
            this.nextToken = requestNextToken
            LoadResult.Page(
                data = aggregatedItems,
                prevKey = params.key,
                nextKey = if (hasMore) this.nextToken else null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    private suspend fun mockResult(): P? = null
}
