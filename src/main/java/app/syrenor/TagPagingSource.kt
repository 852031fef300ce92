/*
 * Loads pages of search results for SyreNorTagFragment by bridging a callback-based request into
 * the suspending load. The coroutine resumes from CompleteCallback with a Page or from
 * NetworkErrorCallback with an Error. Keys are page numbers starting at 0; the first page posts
 * the fragment's loading flag, and PagingCompleteCallback clears it when the request completes.
 */
package app.syrenor

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor
import app.diagnostics2.SafeResumeAction
import app.fiction.model.SearchResponse as SearchResultModel
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class TagPagingSource(private val fragment: SyreNorTagFragment) :
    PagingSource<Int, SearchResultModel.SearchResultItem>() {
    /**
     * Shared between loads; CompleteCallback overwrites it from each response.
     */
    var nextPage = 0
    /**
     * Returning null makes every refresh start again from key null, which load treats as page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchResultModel.SearchResultItem>): Int? {
        return null
    }

    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, SearchResultModel.SearchResultItem> = suspendCoroutine {
        val position = params.key ?: 0
        if (position == 0) {
            fragment.loadingState.postValue(true)
        }
        val filterParams = fragment.getFilterParams()
        // Listeners are attached to the request that fetchContentList returns, and each callback
        // holds the continuation it may resume.
        fragment.loader.fetchContentList(position, filterParams).apply {
            successListener = CompleteCallback(it, params.key, this@TagPagingSource)
            completeListener = PagingCompleteCallback(fragment)
            responseListener = NetworkErrorCallback(it)
        }
    }

    class CompleteCallback(
        private val continuation: Continuation<PagingSource.LoadResult<Int, SearchResultModel.SearchResultItem>>,
        private val key: Int?,
        private val pagingSource: TagPagingSource,
    ) : RequestBuilder.ItemListener<SearchResultModel> {
        override fun onSuccess(result: SearchResultModel) {
            val data = result.data ?: emptyList()
            pagingSource.nextPage = result.nextPage
            // A response without a next page falls back to key + 1; for example, key null and
            // nextPage 0 give 1.
            if (pagingSource.nextPage == 0) pagingSource.nextPage = (key ?: 0) + 1
            // An empty data list sets nextKey to null, which stops further appending.
            val page = PagingSource.LoadResult.Page(
                data = data,
                prevKey = key,
                nextKey = pagingSource.nextPage.takeIf { data.isNotEmpty() }
            )
            SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, page))
        }
    }

    // 接口全部返回加载完成时
    class PagingCompleteCallback(private val fragment: SyreNorTagFragment) :
        RequestBuilder.CompleteListener {
        override fun onComplete() {
            fragment.loadingState.postValue(false)
        }
    }

    class NetworkErrorCallback(
        private val continuation: Continuation<PagingSource.LoadResult<Int, SearchResultModel.SearchResultItem>>,
    ) : ApiRequests.ResponseListener<SearchResultModel> {
        override fun onResponse(result: SearchResultModel?, statusCode: Int, headers: Map<String, List<String>>?) {
            // The status code is carried into the IOException message.
            val error = PagingSource.LoadResult.Error<Int, SearchResultModel.SearchResultItem>(
                IOException("network error with code $statusCode")
            )
            SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, error))
        }
    }
}
