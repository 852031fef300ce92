/*
 * Pages a JSON endpoint and merges several server pages into one load until the requested load
 * size is reached. Each load copies the fixed params, adds the page key, and runs the
 * callback-based request inside suspendCoroutine on the IO dispatcher. Every response goes to
 * onPageLoaded and then adds its items to the batch. The collected items are passed to transform
 * together with the next key. The final next key is kept and later returned as the refresh key.
 */
package discover.follow.page

import app.callbacks3.PagedResponse
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class NextConvertiblePageSource<T : Any, R : Any, P : PagedResponse<T>>(
    private val path: String,
    private val responseClass: Class<P>?,
    resultClass: Class<R>,
    private val params: Map<String, String>?,
    private val onPageLoaded: ((P, PagingSource.LoadParams<String>) -> Unit)?,
    private val transform: ((ArrayList<T>, String?) -> List<R>)?
) :
    PagingSource<String, R>() {
    /**
     * Set only when a load returns a page, so a refresh starts from the page after the last one
     * loaded.
     */
    private var nextPageKey: String? = null

    override fun getRefreshKey(state: PagingState<String, R>): String? {
        return nextPageKey
    }

    override suspend fun load(loadParams: LoadParams<String>): LoadResult<String, R> {
        try {
            val httpParams = mutableMapOf<String, String>()
            params?.also {
                httpParams.putAll(it)
            }
            // A null key means the first load, so no page parameter is sent.
            val loadKey = loadParams.key
            val data = arrayListOf<T>()
            if (loadKey != null) {
                httpParams["page"] = loadKey
            }
            // Keep requesting pages until loadSize items are collected or there are no more pages
            while (true) {
                var nextKey: String? = null
                val result = withContext(Dispatchers.IO) {
                    suspendCoroutine<P> { continuation ->
                        ApiRequests.getJson(
                            path, httpParams, ResponseCallback2(continuation),
                            responseClass
                        )
                    }
                }
                onPageLoaded?.invoke(result, loadParams)
                data.addAll(result.data)

                nextKey = "${result.nextPage}"
                val hasMore: Boolean = result.hasMore()
                result.hasMore()
                // Example: with loadSize 30 and pages of 20 items, the first response gives 20 <
                // 30 and hasMore is true. A second page is then requested, and the 40 items are
                // returned together.
                if (data.size < loadParams.loadSize && hasMore) {
                    httpParams["page"] = nextKey
                } else {
                    nextPageKey = nextKey
                    val realData = transform?.invoke(data, nextKey) ?: arrayListOf()
                    // There is no previous page to load; a null next key ends paging.
                    return LoadResult.Page(realData, null, if (hasMore) nextPageKey else null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is turned into an Error result, including one thrown by the request,
            // onPageLoaded or transform.
            return LoadResult.Error(e)
        }
    }
}
