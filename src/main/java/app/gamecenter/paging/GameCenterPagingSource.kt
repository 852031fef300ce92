/*
 * Pages the game-center game list for one tag, using zero-based page numbers as keys. load
 * suspends until the continuation handed to the request is resumed. It then turns the response
 * into a page whose previous key is one lower and whose next key exists only when the server
 * reports more. getRefreshKey maps the anchor position back to a page number.
 */
package app.gamecenter.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util2.ApiRequests
import continuation4.GameCenterRemoteDataSource
import continuation4.SecondResultContinuation
import model.FeedResponse
import kotlin.coroutines.suspendCoroutine

class GameCenterPagingSource(
    private val tagId: Int,
    private val remoteDataSource: GameCenterRemoteDataSource
) : PagingSource<Int, FeedResponse.FeedItem>() {

    override fun getRefreshKey(state: PagingState<Int, FeedResponse.FeedItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The previous key plus one is preferred, otherwise the next key minus one. For
            // example, prevKey 2 gives 3, and a first page with nextKey 1 gives 0.
            anchorPage?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(
                1
            )
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedResponse.FeedItem> {
        // The first load has no key and starts at page 0.
        val page = params.key ?: 0
        val params2 = mapOf(
            "tag_id" to tagId.toString(),
            "page" to page.toString(),
            "page_size" to params.loadSize.toString(),
        )
        // A null response yields an empty page with no next key.
        val gameList = suspendCoroutine<FeedResponse?> { seg2 ->
            ApiRequests.getTyped(
                "/api/v2/new/activity/gameCenter/gamesList",
                params2,
                FeedResponse::class.java,
                SecondResultContinuation(seg2)
            )
        }

        return LoadResult.Page(
            gameList?.data ?: emptyList(),
            prevKey = page.takeIf { page != 0 }?.let { page - 1 },
            nextKey = page.takeIf { gameList?.hasMore == true }?.let { page + 1 })
    }
}
