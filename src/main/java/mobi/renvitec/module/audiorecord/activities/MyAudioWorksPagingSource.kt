/*
 * Bridges a callback-based HTTP request to Paging's suspend load. load suspends in
 * suspendCoroutine and resumes from either the success listener or the response listener. Each
 * request asks for 20 items of the requested page. The listeners also touch the owning activity's
 * error layout, header and loading dialog. The server's next page number is kept in nextPage,
 * which getRefreshKey returns.
 */
package mobi.renvitec.module.audiorecord.activities

import android.view.View
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.toon.novel.ease.R
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.model2.AudioContentListResponse as PagedResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor

/**
 * Job: my audio work paging source
 */
class MyAudioWorksPagingSource(private val activity: MyAudioWorkListActivity) : PagingSource<Int, PagedResponse.PagedItem>() {
    /**
     * Overwritten by every successful load. It holds the value from the latest response, not from
     * a particular page.
     */
    var nextPage: Int = 0
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagedResponse.PagedItem> {
        // The first load has a null key and starts at page 0.
        val page = params.key ?: 0
        return suspendCoroutine { cont ->
            val builder = RequestBuilder.Options()
            builder.withParam("limit", 20)
            builder.withParam("page", page)
            val request = builder.execute("GET", "/api/v2/audio/creationCenter/myAudios", PagedResponse::class.java)
            request.successListener = object : RequestBuilder.ItemListener<PagedResponse> {
                override fun onSuccess(response: PagedResponse) {
                    // Any successful page hides the full-page error layout left by an earlier
                    // failure.
                    activity.findViewById<View>(R.id.bki).visibility = View.GONE
                    val data = response.data ?: emptyList()
                    // For example, nextPage 2 with 20 items gives nextKey 2. nextPage 0, or an
                    // empty list, gives null and ends appending.
                    nextPage = response.nextPage
                    activity.headerAdapter.setData(listOf(response.totalCount))
                    val page = LoadResult.Page(
                        data = data,
                        prevKey = params.key,
                        nextKey = nextPage.takeIf { it != 0 && data.isNotEmpty() }
                    )
                    // The continuation is resumed through SafeExecutor rather than directly inside
                    // the callback.
                    SafeExecutor.getInstance().execute("Continuation.safeResume") { cont.resume(page) }
                }
            }
            // Hides the dialog shown by the activity in onCreate or by the error-layout retry.
            request.completeListener = RequestBuilder.CompleteListener {
                activity.hideLoadingDialog()
            }
            // Every call of this listener produces LoadResult.Error carrying the status code in
            // its message.
            request.responseListener = object : ApiRequests.ResponseListener<PagedResponse> {
                override fun onResponse(response: PagedResponse?, statusCode: Int, headers: Map<String, List<String>>?) {
                    // Only the first page shows the full-page error layout
                    if ((params.key ?: 0) == 0) {
                        activity.findViewById<View>(R.id.bki).visibility = View.VISIBLE
                    }
                    val error = LoadResult.Error<Int, PagedResponse.PagedItem>(IOException("network error with code $statusCode"))
                    SafeExecutor.getInstance().execute("Continuation.safeResume") { cont.resume(error) }
                }
            }
        }
    }
    override fun getRefreshKey(state: PagingState<Int, PagedResponse.PagedItem>): Int? {
        return nextPage
    }
}
