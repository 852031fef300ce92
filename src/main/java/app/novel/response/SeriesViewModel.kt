/*
 * Loads a content's series by suspending until either request callback resumes the coroutine, then
 * publishes the list to seriesList.
 */
package app.novel.response

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse
import app.fiction.model.SearchResponse
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

class SeriesViewModel : ViewModel() {

    val seriesList = MutableLiveData<List<SearchResponse.SearchResultItem>>()
    var contentId = 0

    /**
     * contentId must be set before the call, since it becomes the request's content_id. The
     * request is not cached.
     */
    suspend fun fetchSeries() {
        val result = suspendCoroutine<ContentListResponse?> { continuation ->
            RequestBuilder.Options().apply {
                withParam("content_id", contentId)
                cacheable = false
            }.execute(
                "GET",
                "/api/content/seriesContents",
                ContentListResponse::class.java
            ).apply {
                successListener = ContinuationSuccessCallback<ContentListResponse>(continuation)
                responseListener = ContinuationErrorCallback<ContentListResponse>(continuation)
            }
        }
        // postValue works from any thread. A failed request posts null.
        seriesList.postValue(result?.data)
    }
}
