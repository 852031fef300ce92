/*
 * Supplies a topic's active-user ranking screen with a paged ranking list and, on request, the
 * current user's own rank. Both requests send topicId as topic_id and fall back to an empty string
 * when it is unset, so topicId should be set first. Each loaded page goes through
 * RankingLoadedCallback, which may clear hasMoreData, and through RankSplitter, which regroups the
 * items into page states.
 */
package app.topic4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig

import app.util2.ApiRequests
import app.util2.ResponseCallback2
import discover.follow.page.NextConvertiblePageSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.suspendCoroutine

import models.HotTopicListResponse
import models.RankResponse

class ActiveUserListViewModel: ViewModel() {

    val topicId = MutableLiveData<String>()
    val topicName: MutableLiveData<String> = MutableLiveData<String>()
    val rankingData = MutableLiveData<RankResponse?>()
    val hasMoreData = MutableLiveData(false)
    /**
     * The factory runs for each new paging source, so a refresh picks up whatever topicId holds at
     * that moment.
     */
    val pagedUserRanks = Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
        pagingSourceFactory = {
            val id = topicId.value ?: ""
            NextConvertiblePageSource(
                "/api/v2/community/user-topic-active-rank/rank",
                HotTopicListResponse::class.java,
                HotTopicListResponse.PageState::class.java,
                mapOf("topic_id" to id),
                onPageLoaded = RankingLoadedCallback(this),
                transform = RankSplitter
            )
        }
    )

    fun loadMineScoreAndRanking() {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val params: Map<String, String> = mapOf("topic_id" to (topicId.value ?: ""))

            // Suspends on IO until ResponseCallback2 resumes the continuation. The result is then
            // assigned back on the main dispatcher that launch started on.
            val jsonObj = withContext(Dispatchers.IO) {
                suspendCoroutine {
                    ApiRequests.getJson("/api/v2/community/user-topic-active-rank/mine", params, ResponseCallback2(it), RankResponse::class.java)
                }
            }
            // update the UI

            rankingData.value = jsonObj
        }
    }
}
