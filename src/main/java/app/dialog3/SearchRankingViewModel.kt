/*
 * Holds search rankings and top tags for observers, each in a mutable LiveData that is also
 * exposed through a read-only reference. requestRankings suspends on the repository and passes the
 * list to applyRankings. applyRankings stores the list in rankings, publishes it and sets
 * mutableRefresh to false. fetchTopTags instead starts its own request through launchUi.
 */
package app.dialog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import app.coroutine.launchUi
import app.feed.model.RankingListResponse
import app.feed.model.TagListResponse2
import app.search2.SearchRepository

class SearchRankingViewModel(val repository: SearchRepository) : BaseViewModel() {
    /**
     * The last list applied, or null until the first one arrives.
     */
    var rankings: List<RankingListResponse.RankingItem>? = null
    val mutableRankings = MutableLiveData<List<RankingListResponse.RankingItem>>()
    val rankingsLiveData: LiveData<List<RankingListResponse.RankingItem>> = mutableRankings

    private val mutableTags = MutableLiveData<List<TagListResponse2.TagItem>>()
    val tagsLiveData: LiveData<List<TagListResponse2.TagItem>> = mutableTags

    /** Fetches the ranking list for [params] and hands it to applyRankings. */
    suspend fun requestRankings(params: Map<String, String>) {
        // With one argument, this call resolves to the member applyRankings, not to the top-level
        // two-argument function of the same name.
        applyRankings(repository.fetchSearchContentRankings(params))
    }

    fun applyRankings(items: List<RankingListResponse.RankingItem>) {
        rankings = items
        mutableRankings.value = items
        // false hides the no-data view.
        mutableRefresh.value = false
    }

    /** A failed request shows the no-data view. */
    fun onRequestRankingsFailed() {
        requestRefresh()
    }


    fun fetchTopTags() {
        // The dialog is hidden before the request. Only a success with null tags shows it again;
        // any non-null list, even an empty one, goes to tagsLiveData.
        setDialogVisible(false)

        launchUi(
            UiState(false, true),
            request = { repository.fetchTopTags() },
            onSuccess = { tags ->
                if (tags != null) {
                    mutableTags.value = tags
                } else {
                    setDialogVisible(true)
                }
            }
        )
    }

}
