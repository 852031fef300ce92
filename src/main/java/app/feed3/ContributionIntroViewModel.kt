/*
 * Holds the intro screen's state: the fetched response in a state flow, plus one-shot event flows
 * for loading, error, the follow toast and a refreshed author block. followAuthorAction posts a
 * follow request, then refetches the page and emits the author block that now lists that author.
 */
package app.feed3

import androidx.lifecycle.ViewModel
import app.callbacks3.BaseResponse
import app.core.AppUtils
import app.dialog4.EventFlow
import app.feed3.HomeFeedResponse.FeedSection.FeedAuthor as ContributionIntroAuthor
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException

class ContributionIntroViewModel : ViewModel() {
    private val repository: ContributionPageFetcher = ContributionPageFetcher()
    val followedAuthorBlock: EventFlow<HomeFeedResponse.FeedSection> = EventFlow<HomeFeedResponse.FeedSection>()
    val contributionIntroModel: MutableStateFlow<HomeFeedResponse?> = MutableStateFlow<HomeFeedResponse?>(null)
    val followedToast: EventFlow<Unit> = EventFlow<Unit>()
    val errorVisible: EventFlow<Boolean> = EventFlow<Boolean>()
    val loadingVisible: EventFlow<Boolean> = EventFlow<Boolean>()

    /**
     * This is a cold flow, so each collection runs its own fetch. Because it is a var, another
     * source can replace it.
     */
    var contributionIntroModelStream: Flow<HomeFeedResponse?> = flow {
        emit(repository.fetchContributionPage())
    }
    val followAuthorAction: (ContributionIntroAuthor) -> Unit = { author: ContributionIntroAuthor ->
        AppUtils.getViewModelScope(this).launch {
            // Both listeners receive the continuation, and the coroutine waits here until one of
            // them resumes it with the response.
            val followResponse = suspendCancellableCoroutine<BaseResponse?> { continuation ->
                RequestBuilder.Options().apply {
                    withParam("user_id", author.id)
                    withParam("source", "contributionIntroduction")
                    cacheTimeout = -1L
                }.execute(
                    "POST",
                    "/api/relationship/follow",
                    BaseResponse::class.java
                ).apply {
                    successListener = SafeResumeSuccessListener(continuation)
                    responseListener = SafeResumeResponseListener(continuation)
                }
            }
            if (!ApiRequests.isSuccessResponse(followResponse)) {
                // A failed follow with error code -1000 shows the toast, while any other failure
                // ends without a signal.
                if (followResponse?.errorCode == -1000) {
                    followedToast.emit(Unit)
                }
                return@launch
            }
            // An IOException on the refetch ends the action without emitting, even though the
            // follow already succeeded.
            val contributionIntroResponse = try {
                repository.fetchContributionPage()
            } catch (e: IOException) {
                return@launch
            }
            if (!ApiRequests.isSuccessResponse(contributionIntroResponse)) {
                return@launch
            }
            // Picks the first Author-type block whose authors include the followed id. TopAuthor
            // blocks are not matched here, and if nothing matches, the action ends quietly.
            val refreshedAuthorBlock = contributionIntroResponse?.data?.firstOrNull { block ->
                block.blockType == ItemType.Author.type && block.authors?.any { item -> item.id == author.id } == true
            } ?: return@launch
            followedAuthorBlock.emit(refreshedAuthorBlock)
        }
    }
}
