/*
 * Supplies a Paging library source that reads JSON pages from a fixed URL plus fixed extra query
 * parameters, keyed by a string page token. Each load sends one or more requests in sequence on
 * the IO dispatcher, turning the callback-based ApiRequests.getJson into a suspending call, and
 * joins their items into one page. useNextToken picks the token's query name, "next_page_token" or
 * "page", and which response field gives the next token. Paging runs forward only, so the previous
 * key is always null. The token saved by the last finished load is also what getRefreshKey
 * returns.
 */
package app.model.feed

import app.callbacks3.PagedResponse
import app.util2.ApiRequests
import app.util2.ResponseCallback2

import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

import kotlin.coroutines.suspendCoroutine

open class MTPageSource<T : Any, P: PagedResponse<T>>(
    private val url: String,
    private val responseType: Class<P>,
    private val params: Map<String, String>? = null,
    private val useNextToken: Boolean = false
) : PagingSource<String, T>() {
    private val listener: ((P, PagingSource.LoadParams<String>) -> Unit)? = null
    private var lastPageToken: String? = null


    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, T> {
        return loadPages(params)
    }

    /**
     * 加载接口返回的多页数据，直至满足params所需数量或没有更多
     */
    private suspend fun loadPages(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, T> {
        try {
            // A new map per load, so token entries never change the constructor's map.
            val paramsMap = mutableMapOf<String, String>()
            this@MTPageSource.params?.let {
                paramsMap.putAll(it)
            }
            // On the first load the key is null, so no token parameter is sent.
            var pageToken: String? = params.key
            val dataList = arrayListOf<T>()
            while (true) {
                val pageKey = if (useNextToken) {
                    "next_page_token"
                } else {
                    "page"
                }
                // On later rounds this overwrites the token sent in the round before.
                pageToken?.let { paramsMap[pageKey] = it }
                val result: P = withContext(Dispatchers.IO) {
                    // The coroutine stays suspended until the continuation given to
                    // ResponseCallback2 is resumed.
                    suspendCoroutine { continuation ->
                        val callback = ResponseCallback2(continuation)
                        ApiRequests.getJson(url, paramsMap, callback, responseType)
                    }
                }
                listener?.invoke(result, params)
                // A page with null data adds nothing but still moves the token forward.
                result.data?.let { dataList.addAll(it) }
                pageToken = if (useNextToken) {
                    result.nextPageToken
                } else {
                    result.nextPage.toString()
                }
                val hasMore = result.hasMore()
                // Fetching continues until dataList reaches params.loadSize or hasMore is false. With
                // params.loadSize 20 and 15-item pages, two pages are fetched and 30 items are returned.
                if (dataList.size >= params.loadSize || !hasMore) {
                    lastPageToken = pageToken
                    // Every item gathered in this load goes into one page, so it can hold more
                    // than params.loadSize.
                    return PagingSource.LoadResult.Page(
                        dataList,
                        null,
                        if (hasMore) lastPageToken else null
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, even after some pages came back, drops the items gathered so far and
            // reports only the error.
            return PagingSource.LoadResult.Error<String, T>(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, T>): String? {
        return lastPageToken
    }
}
