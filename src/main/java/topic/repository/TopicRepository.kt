/*
 * Wraps the server's topic endpoints as suspending calls. Each method suspends in suspendCoroutine
 * while ApiRequests.getTyped runs a GET request whose typed callback holds the continuation. It
 * then copies a few fields from each response item into TopicListResponse.TopicItem or ApiResult
 * objects, and returns null when the body or its data list is null. The search-history method
 * works in two stages: it loads the stored keywords, and only a non-empty keyword list leads to a
 * network query. One instance is shared through the companion object.
 */
package topic.repository

import app.diagnostics2.SafeResumeAction
import api.ApiService
import api.CategoryTopicsCallback
import api.HotTopicsCallback
import api.SearchTopicsCallback
import api.TopicCategoriesCallback
import api.UserFollowsCallback
import app.callback4.ResultCallback
import com.alibaba.fastjson.JSON
import app.feed.model.TopicListResponse
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine
import app.model7.ApiResult
import app.model7.ChannelListResponse
import app.model7.GroupListResponse
import app.buffer.CollectionUtils2
import app.topic.TopicCommunityTypeHolder
import topic.TopicType
import app.util2.ApiRequests
import app.util2.SafeExecutor

class TopicRepository private constructor(
    val executor: CollectionUtils2,
    val apiService: ApiService
) {
    companion object {
        @Volatile
        private var instance: TopicRepository? = null

        /**
         * The shared repository; the arguments are used only by the first call, which creates it.
         */
        fun getInstance(executor: CollectionUtils2, apiService: ApiService): TopicRepository {
            // This is double-checked locking. The unlocked read skips the lock once the field is
            // set, and the second check inside the lock stops two racing first callers from
            // building two repositories.
            return instance ?: synchronized(this) {
                instance ?: TopicRepository(executor, apiService).also { instance = it }
            }
        }
    }

    /**
     * 获取热门话题列表
     *
     * @return 热门话题列表
     */
    suspend fun fetchHotTopics(): List<TopicListResponse.TopicItem>? {
        // The coroutine stays suspended until HotTopicsCallback resumes the continuation.
        val body = suspendCoroutine<ChannelListResponse?> { continuation ->
            ApiRequests.getTyped(
                "/api/post/hotTopics",
                hashMapOf("only_show_topic" to "1"),
                ChannelListResponse::class.java,
                HotTopicsCallback(continuation)
            )
        }

        // Only the id, name, icon URL and the two counts are copied from each channel, and an
        // empty data list maps to an empty list.
        return body?.data?.map { channel ->
            TopicListResponse.TopicItem().apply {
                id = channel.id
                name = channel.name
                iconImageUrl = channel.iconImageUrl
                participantCount = channel.participantCount
                followerCount = channel.followerCount
            }
        }
    }

    /**
     * 获取与搜索历史关键词匹配的话题列表
     *
     * @return 匹配的话题列表
     */
    suspend fun fetchSearchTopicHistories(): List<TopicListResponse.TopicItem>? = suspendCoroutine { continuation ->
        var localSearchTopics: MutableList<TopicListResponse.TopicItem>? = null
        // A null or empty keyword list resumes the caller with null at once, without sending any
        // request.
        val searchTopicCallback = ResultCallback<List<String>?> { searchTopics ->
            if (searchTopics.isNullOrEmpty()) {
                SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
            } else {
                // The network stage runs in a coroutine started by WorkerHelper.postSuspend, so
                // the outer continuation is resumed from there after the request returns.
                WorkerHelper.postSuspend {
                    // All keywords go into the single "words" parameter as one JSON array string,
                    // such as ["a","b"].
                    val body = suspendCoroutine<TopicListResponse?> { c ->
                        ApiRequests.getTyped("/api/post/searchTopicByWords", hashMapOf("words" to JSON.toJSONString(searchTopics)),
                            TopicListResponse::class.java, SearchTopicsCallback(c)
                        )
                    }
                    // When the body or its data is null this block is skipped, and the caller gets
                    // null because the list is only created inside the loop. Otherwise the results
                    // follow keyword order: keywords [a, b] with server topics named b and a give
                    // [a, b]. A keyword with no match adds nothing, so a response with no matches
                    // gives an empty list.
                    body?.data?.let { topics ->
                        searchTopics.forEach { topicKey ->
                            if (localSearchTopics == null) {
                                localSearchTopics = ArrayList()
                            }
                            // For each keyword only the first topic whose name equals it exactly
                            // is kept, so duplicate keywords add the same topic twice.
                            topics.firstOrNull { it.name.equals(topicKey) }?.let {
                                localSearchTopics?.add(it)
                            }
                        }
                    }
                    SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, localSearchTopics))
                }
            }
        }

        // The stored topic-search keywords are read on the worker thread and handed to the callback.
        TopicCommunityTypeHolder.load { searchTopicCallback.onResult(it) }
    }


    /**
     * 获取分类标签列表
     *
     * @return 标签列表
     */
    suspend fun fetchTopicCategories(): List<ApiResult>? {
        // This uses the app.model7 TopicListResponse, which is a different class from the
        // feed-model TopicListResponse the other methods return.
        val body = suspendCoroutine<app.model7.TopicListResponse?> { continuation ->
            ApiRequests.getTyped("/api/v2/community/category/list", null, app.model7.TopicListResponse::class.java, TopicCategoriesCallback(continuation))
        }

        // Each category becomes an ApiResult that stores the id in code and the name in message,
        // with payload always set to TopicType.OTHER_TOPIC.
        return body?.data?.map { topic ->
            ApiResult().apply {
                code = topic.id
                payload = TopicType.OTHER_TOPIC
                message = topic.name
            }
        }
    }

    /**
     * 获取分类话题
     *
     * @param categoryId 分类标签id
     * @return 分类话题列表
     */
    suspend fun fetchTopicCategoryDetails(categoryId: Int): List<TopicListResponse.TopicItem>? {
        // The one category id is sent as its decimal string, so an id of 7 sends category_ids=7.
        val body = suspendCoroutine<app.model7.TopicListResponse?> { continuation ->
            ApiRequests.getTyped("/api/v2/community/category/categoryTopicList", hashMapOf("category_ids" to categoryId.toString()),
                app.model7.TopicListResponse::class.java, CategoryTopicsCallback(continuation)
            )
        }

        return body?.data?.map { topic ->
            TopicListResponse.TopicItem().apply {
                id = topic.id
                name = topic.name
                iconImageUrl = topic.iconImageUrl
                participantCount = topic.participantCount
                followerCount = topic.followerCount
            }
        }
    }

    /**
     * 获取user关注的话题
     *
     * @return 话题列表
     */
    suspend fun fetchUserFollows(): List<TopicListResponse.TopicItem>? {
        // This request sends no query parameters.
        val body = suspendCoroutine<GroupListResponse?> { continuation ->
            ApiRequests.getTyped("/api/topic/getUserFollowsV2", null, GroupListResponse::class.java, UserFollowsCallback(continuation))
        }

        return body?.data?.map { group ->
            TopicListResponse.TopicItem().apply {
                id = group.id
                name = group.name
                iconImageUrl = group.iconImageUrl
                participantCount = group.participantCount
                followerCount = group.followerCount
            }
        }
    }
}
