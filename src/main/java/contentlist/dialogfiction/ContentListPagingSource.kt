/*
 * Supplies pages of search results for one sort order to the Paging library. Each load first gets
 * the collection info, either from the state flow or by waiting on that order's channel. It then
 * sends a list request whose two listeners later resume the suspended load with a Page or an
 * Error.
 */
package contentlist.dialogfiction

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.fiction.model.SearchResponse
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.suspendCancellableCoroutine

class ContentListPagingSource(
    private val viewModel: DialogAndFictionListViewModel,
    private val order: String,
) : PagingSource<Int, SearchResponse.SearchResultItem>() {

    var page = 0

    /**
     * Restarts near the anchor: with prevKey 2 the refresh key is 3, and with no prevKey and
     * nextKey 1 it is 0.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchResponse.SearchResultItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResponse.SearchResultItem> {
        // If no info is stored yet, this suspends until fetchCollectionInfo sends a value.
        val collectionInfo = viewModel.collectionInfo.value ?: viewModel.getOrderFlow(order).receive()
        val page = params.key ?: 0
        return suspendCancellableCoroutine { continuation ->
            viewModel.disposables.fetchContentList(
                page,
                JSONObject().apply {
                    put("type", collectionInfo.data!!.contentType)
                    put("tag_id", collectionInfo.data!!.tagId)
                    put("order", order)
                    put("fields", "description")
                },
            ).apply {
                responseListener = PageLoadErrorListener(continuation)
                successListener = PageLoadSuccessListener(this@ContentListPagingSource, params, viewModel, continuation)
            }
        }
    }
}
