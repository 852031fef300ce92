package poststory

import androidx.lifecycle.viewModelScope
import app.dialog4.EventFlow
import app.discover.allnovel.AllNovelListBaseViewModel
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import poststory.FeedResponse.FeedData
import poststory.FeedResponse.FeedData.FeedItem

/**
 * Shared by the story collection page and its tabs. query holds the collection id; the tabs'
 * paging sources report each loaded page to actionChannel and the collection's total to
 * totalCount.
 */
class PostStoryListViewModel : AllNovelListBaseViewModel() {
    val repository = PostStoryListRepository()

    val totalCount = MutableStateFlow(0)
    val totalCountFlow: StateFlow<Int> = totalCount

    /** Every successfully loaded page; the header binds the collection info from it. */
    val actionChannel = MutableSharedFlow<FeedData>(replay = 1)

    /** Emitted when the lists should load again from the start. */
    val refreshEvents = EventFlow<Unit>()

    /** A story's like state after a like, read back from its page. */
    val likeResults = EventFlow<FeedItem?>()

    /**
     * Likes story [id], then loads the page it came from ([fromPage] of the tab [type]) again and
     * hands the story as the server now has it to likeResults.
     */
    val onLikeAction: (id: Int, fromPage: Int, type: Int) -> Unit = { id, fromPage, type ->
        viewModelScope.launch {
            val liked = suspendCancellableCoroutine<Boolean> { cont ->
                RequestBuilder.Options().apply {
                    withParam("id", id)
                }.post("/api/post/like", FeedResponse::class.java).apply {
                    successListener = TrueResponseListener(cont)
                    responseListener = FalseResponseListener(cont)
                }
            }
            if (!liked) return@launch
            val response = repository.fetchCollectionInfo(fromPage, query ?: "", type)
            if (ApiRequests.isSuccessResponse(response)) {
                likeResults.emit(response!!.data?.list?.firstOrNull { it.id == id })
            }
        }
    }
}
