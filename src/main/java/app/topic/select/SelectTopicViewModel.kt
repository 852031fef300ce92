/*
 * Backs a topic-picking screen. Four suspend loaders each fetch one topic source on the IO
 * dispatcher and append a tab entry to a results list the caller passes in. A loader marks its
 * entry selected only while topicListState is still empty, so the order in which the caller runs
 * them decides the default tab. searchTopic runs on its own: it toggles searching around a keyword
 * request and publishes the hits, adding a status-2 entry for the keyword unless a hit's name
 * already equals it.
 */
package app.topic.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.coroutine.launchUi
import app.gamecenter.continuation.TopicListCallback
import app.feed.model.TopicListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model7.ApiResult
import topic.repository.TopicRepository
import topic.TopicType
import app.util2.ApiRequests
import kotlin.coroutines.suspendCoroutine

class SelectTopicViewModel constructor(val repository: TopicRepository) : BaseViewModel() {

    val loadingState = MutableLiveData<Boolean>()

    val loadingStateLive: LiveData<Boolean> = loadingState

    val topicItems = MutableLiveData<List<ApiResult>>()

    val topicItemsLive: LiveData<List<ApiResult>> = topicItems

    val errorState = MutableLiveData<Boolean>()

    val errorStateLive: LiveData<Boolean> = errorState

    val topicListState = MutableLiveData<List<TopicListResponse.TopicItem>>()

    val topicListStateLive: LiveData<List<TopicListResponse.TopicItem>> = topicListState

    private val searching = MutableLiveData<Boolean>()

    val searchingLive: LiveData<Boolean> = searching

    private val searchResults = MutableLiveData<List<TopicListResponse.TopicItem>?>()

    val searchResultsLive: LiveData<List<TopicListResponse.TopicItem>?> = searchResults

    /**
     * Caches the last fetched follow list; it stays null until initUserFollowData runs.
     */
    var followerTopics: List<TopicListResponse.TopicItem>? = null

    /**
     * Holds a mutable copy made by toMutableList, and is replaced on every history load, even by
     * null or an empty list.
     */
    var searchHistoryTopics: MutableList<TopicListResponse.TopicItem>? = null

    var hotTopics: List<TopicListResponse.TopicItem>? = null

    val refreshing = MutableLiveData<Boolean>()

    val refreshingLive: LiveData<Boolean> = refreshing
    var otherTopics: List<ApiResult>? = null

    suspend fun initHotTopicData(title: String?, results: MutableList<ApiResult>) {
        // Only the repository call runs on IO; the lines after it resume on the caller's context,
        // where topicListState is written with setValue.
        hotTopics = withContext(Dispatchers.IO) {
            repository.fetchHotTopics()
        }
        hotTopics?.takeIf { it.isNotEmpty() }?.let {
            val apiResult = ApiResult()
            apiResult.payload = TopicType.HOT_TOPIC
            apiResult.message = title
            val state = topicListState.value
            // Null and empty count alike, so the first loader that finds data takes the selection,
            // and every loader after it only adds its tab.
            if (state == null || state.isEmpty()) {
                apiResult.selected = true
                topicListState.value = it
            }
            results.add(apiResult)
        }
    }

    /**
     * Adds every fetched category to results. When nothing is shown yet, the first category is
     * marked selected and its details are requested by its code; they fill topicListState once
     * they arrive.
     */
    suspend fun initOtherTopicData(results: MutableList<ApiResult>) {
        otherTopics = withContext(Dispatchers.IO) {
            repository.fetchTopicCategories()
        }
        otherTopics?.takeIf { it.isNotEmpty() }?.let {
            results.addAll(it)
            val state = topicListState.value
            if (state == null || state.isEmpty()) {
                // Flags the fetched item itself, which is the same object just added to results.
                it.first().selected = true
                // The code is read before launching, so the request uses the first category as it
                // stood at this point.
                val code = it.first().code
                launchUi(request = {
                    fetchTopicCategoryDetails(this@SelectTopicViewModel, code)
                })
            }
        }
    }

    suspend fun initSearchTopicHistoryData(title: String?, results: MutableList<ApiResult>) {
        val list = withContext(Dispatchers.IO) {
            repository.fetchSearchTopicHistories()?.toMutableList()
        }
        // Assigned before the emptiness check, so an empty fetch still replaces the earlier cache.
        searchHistoryTopics = list
        list?.takeIf { it.isNotEmpty() }?.let {
            val apiResult = ApiResult()
            apiResult.payload = TopicType.RECENTLY_TOPIC
            apiResult.message = title
            val state = topicListState.value
            if (state == null || state.isEmpty()) {
                apiResult.selected = true
                topicListState.value = it
            }
            results.add(apiResult)
        }
    }

    suspend fun initUserFollowData(title: String?, results: MutableList<ApiResult>) {
        val topics = withContext(Dispatchers.IO) {
            repository.fetchUserFollows()
        }
        followerTopics = topics
        topics?.takeIf { it.isNotEmpty() }?.let {
            val apiResult = ApiResult()
            apiResult.payload = TopicType.USER_FOLLOWER_TOPIC
            apiResult.message = title
            val state = topicListState.value
            if (state == null || state.isEmpty()) {
                apiResult.selected = true
                topicListState.value = it
            }
            results.add(apiResult)
        }
    }

    //查询话题
    fun searchTopic(keyword: String) {
        launchUi(request = {
            searching.value = true
            var data = withContext(Dispatchers.IO) {
                // Bridges the callback-style request into this coroutine; TopicListCallback
                // receives the continuation and resumes it with the parsed response.
                val response = suspendCoroutine<TopicListResponse?> { continuation ->
                    ApiRequests.getTyped(
                        "/api/post/searchTopic",
                        hashMapOf("word" to keyword),
                        TopicListResponse::class.java,
                        TopicListCallback(continuation)
                    )
                }
                // A null response or null data gives a null list, which the branch below treats
                // like an empty one.
                response?.data?.toMutableList()
            }
            //添加自定义话题 (status = 2)
            if (data.isNullOrEmpty()) {
                // For example, keyword "cats" with no hits publishes a single custom "cats" item.
                data = ArrayList()
                data.add(0, TopicListResponse.TopicItem().apply {
                    status = 2
                    name = keyword
                })
            } else {
                //判断是否有添加话题
                val result = data.none { it.name == keyword }
                // Index 0 puts the custom entry ahead of the server hits.
                if (result) data.add(0, TopicListResponse.TopicItem().apply {
                    status = 2
                    name = keyword
                })
            }
            searchResults.value = data

            searching.value = false
        })
    }
}
