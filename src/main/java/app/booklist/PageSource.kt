/*
 * Loads pages of search result items for Paging by turning a callback-based request into a
 * suspending load. Each load reads the filter params of the fragment's selected tab from its view
 * model and asks the fragment's disposables for that page. The coroutine resumes from whichever
 * listener fires. The success listener shows or hides the empty-state view and returns a Page. The
 * response listener shows the retry view and returns an Error. getRefreshKey returns null, so a
 * refresh passes no key and load treats that as page 0.
 */
package app.booklist

import android.view.View
import android.view.ViewGroup
import app.callbacks3.BaseResponse
import app.fiction.model.SearchResponse
import app.fiction.model.SearchResponse.SearchResultItem
import app.net.request.RequestBuilder
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util2.ApiRequests
import com.toon.novel.ease.R
import app.diagnostics2.safeResume
import java.io.IOException
import kotlin.coroutines.suspendCoroutine

class PageSource(private val contentTabList: ContentTabListFragment) : PagingSource<Int, SearchResultItem>() {
    /**
     * Overwritten on each successful load and read only inside that same callback, so loads do not
     * depend on each other through it.
     */
    private var nextPage = 0
    override fun getRefreshKey(state: PagingState<Int, SearchResultItem>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResultItem> = suspendCoroutine {
        // The first load has no key, so it asks for page 0.
        val page = params.key ?: 0
        val _params = contentTabList.viewModel.tabsData.value?.data?.filters?.get(contentTabList.selectedTab)?.params
        val request = contentTabList.disposables.fetchContentList(page, _params)
        request.successListener = object : RequestBuilder.ItemListener<SearchResponse> {
            override fun onSuccess(response: SearchResponse) {
                val data = response.data ?: emptyList()
                val root = contentTabList.binding.root.findViewById<ViewGroup>(R.id.bkm)
                when {
                    // The empty-state view appears only when page 0 comes back empty; an empty
                    // later page just hides it.
                    data.isNotEmpty() || page != 0 -> {
                        root.visibility = View.GONE
                    }
                    else -> {
                        root.visibility = View.VISIBLE
                        root.setOnClickListener(NoDataClickListener(root, contentTabList))
                    }
                }

                nextPage = response.nextPage
                // A nextPage of 0 from the server falls back to the current key plus one, e.g. key
                // 2 gives 3 and a null key gives 1.
                if (nextPage == 0) nextPage = (params.key ?: 0) + 1
                // An empty page sets nextKey to null, which tells Paging to stop appending.
                it.safeResume(
                    LoadResult.Page(
                        data = data,
                        prevKey = params.key,
                        nextKey = if (data.isEmpty()) null else nextPage
                    )
                )
            }
        }
        request.completeListener = CompleteCallback
        request.responseListener = object : ApiRequests.ResponseListener<SearchResponse> {
            override fun onResponse(
                response: SearchResponse?,
                unReadCount: Int,
                unAckTaskCount: Map<String, List<String>>?
            ) {
                val root = contentTabList.binding.root.findViewById<ViewGroup>(R.id.bki)
                root.visibility = View.VISIBLE
                root.setOnClickListener(RetryClickListener(root, contentTabList))
                // The failure reaches Paging as an IOException whose message carries the
                // unReadCount value the listener received.
                val loadResult = LoadResult.Error<Int, SearchResultItem>(IOException("network error with code $unReadCount"))
                it.safeResume(loadResult)
            }
        }
    }

    /**
     * A shared no-op listener; nothing is done when the request completes.
     */
    object CompleteCallback : RequestBuilder.CompleteListener {
        override fun onComplete() {
        }
    }
}
