/*
 * Pages image items from a list endpoint for the Paging library. load suspends on an ApiRequests
 * JSON GET that sends the page number as a query parameter. It then builds a page from the
 * response's data, the previous page number, and a next page number that is set only when the
 * response reports more.
 */
package paging

import app.contribution.ImageListResponse
import app.util2.ApiRequests
import app.util2.ResultState
import androidx.paging.PagingSource
import androidx.paging.PagingState
import remote.ContributionRemoteSource
import continuation2.UserInfoCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class MaterialLibraryPagingSource(private val service: ContributionRemoteSource) : PagingSource<Int, ImageListResponse.ImageItem>() {
    override fun getRefreshKey(state: PagingState<Int, ImageListResponse.ImageItem>): Int? {
        // Null when state.anchorPosition is null; otherwise the anchor page's prevKey plus 1, or its nextKey minus 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(at: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ImageListResponse.ImageItem> {
        // The first load has no key, so it starts at page 0.
        val page = at.key ?: 0
        // The callback resumes with null for an empty body.
        val response: ImageListResponse? = suspendCancellableCoroutine<ImageListResponse> { continuation ->
            ApiRequests.getJson(
                "/api/v2/renvitec-api/dialog-meme-package/list",
                hashMapOf("page" to page.toString()),
                @Suppress("UNCHECKED_CAST") (UserInfoCallback(continuation) as ApiRequests.ResponseListener<ImageListResponse>),
                ImageListResponse::class.java
            )
        }
        // A null response or a null data field gives an empty page, not an error.
        val images = response?.data ?: emptyList()
        // Page 0 is the first page, so it has no previous key; page 3 gives a prevKey of 2.
        val prevPage = if (page == 0) null else page - 1
        // A null response and a response whose hasMore() is false both give a null nextKey, which
        // stops forward paging. Page 3 with more data gives 4.
        val nextPage = when (val it = response?.run { if (hasMore()) ResultState.DataState(page + 1) else ResultState.EmptyState }) {
            null -> null
            is ResultState.EmptyState -> null
            is ResultState.DataState -> it.value
        }

        return PagingSource.LoadResult.Page(images, prevPage, nextPage)
    }
}
