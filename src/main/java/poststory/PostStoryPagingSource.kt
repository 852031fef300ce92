/*
 * Feeds Paging with FeedItem pages, keyed by server page numbers that start at 0. load fetches the
 * page for the key through the repository and tags each item with its page. It passes the FeedData
 * to onSuccessCallback and derives the neighbouring keys.
 */
package poststory

import androidx.paging.PagingSource
import androidx.paging.PagingState
import poststory.FeedResponse.FeedData
import poststory.FeedResponse.FeedData.FeedItem
import app.util2.ApiRequests
import java.io.IOException

class PostStoryPagingSource(
    private val repository: PostStoryListRepository,
    private val id: String,
    private val type: Int,
    private val onSuccessCallback: (FeedData) -> Unit,
) : PagingSource<Int, FeedItem>() {

    /**
     * If the closest page has prevKey 2, refresh restarts at 3. For the first page, with prevKey
     * null and nextKey 1, it restarts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, FeedItem>): Int? {
        return state.anchorPosition?.let {
            // Key derived from the page closest to the anchor position
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedItem> {
        val pageNumber = params.key ?: 0
        // A key of 3 gives prevKey 2. A key of 0 or null gives null, so nothing loads before page
        // 0.
        val prevKey = params.key?.takeIf { it > 0 }?.dec()
        val response = repository.fetchCollectionInfo(pageNumber, id, type)
        return if (ApiRequests.isSuccessResponse(response)) {
            // Runs for every successful page before the page is returned.
            onSuccessCallback(response!!.data)
            val result = response.data?.list ?: emptyList()
            result.forEach {
                it.fromPage = pageNumber
            }
            LoadResult.Page(
                data = result,
                // 服务端从0开始翻页
                prevKey = prevKey,
                nextKey = if (response.data.hasMore) pageNumber + 1 else null
            )
        } else {
            // Every unsuccessful result, including a null response, becomes an error; the message
            // shows the code, or null when there was no response.
            LoadResult.Error(
                IOException("network error with code ${response?.errorCode}")
            )
        }
    }

}
