/*
 * Holds query parameters and result feed items; SearchResultCallback writes resultItems, and
 * resultItemsLive is a read-only view of it.
 */
package callback2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.feed.model.FeedListResponse

class SearchResultsViewModel: BaseViewModel() {
    var queryParams: Map<String, String>? = null
    val resultItems = MutableLiveData<List<FeedListResponse.FeedItem>>()
    val resultItemsLive: LiveData<List<FeedListResponse.FeedItem>>  = resultItems
}
