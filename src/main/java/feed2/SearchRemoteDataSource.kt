/*
 * Runs three keyword searches (works, topics and posts) through one helper that keeps each
 * non-null response in memory, keyed by search type, keyword and page. The helper also merges
 * concurrent identical requests. Each public method passes fetchCached a lambda that starts the
 * real network call with a callback. fetchCached suspends the caller until that callback fires,
 * stores the response, resumes every waiting continuation and clears the waiters. Both maps are
 * plain HashMaps with no locking, and the callback and the callers all touch them.
 */
package feed2

import app.callbacks3.BaseResponse
import app.contribution3.ApiResponseHandler
import app.feed.model.ForumPageResponse
import app.feed.model.TopicFeedResponse
import app.fiction.model.SearchResponse
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SearchRemoteDataSource {

    /**
     * Null responses are stored too, but the lookup below treats null as a miss, so an empty
     * result is requested again on the next call.
     */
    private val responseCache = HashMap<String, BaseResponse?>()
    /**
     * Continuations waiting on the same key; a key has an entry only while its request is in
     * flight, and the callback removes it.
     */
    private val pendingCallbacks = HashMap<String, MutableList<CancellableContinuation<BaseResponse?>>>()

    suspend fun searchWorks(keyword: String, pageIndex: Int): SearchResponse? {
        // The "work" prefix keeps this key apart from topic and post keys, so the cast below only
        // sees what this method's callback stored.
        return fetchCached("work", keyword, pageIndex) { cb ->
            ApiRequests.getJson(
                "/api/content/list",
                hashMapOf("word" to keyword).apply {
                    this["type"] = "0"
                    this["page"] = pageIndex.toString()
                },
                WorksCallback(cb),
                SearchResponse::class.java
            )
        } as? SearchResponse
    }

    suspend fun searchTopic(keyword: String, pageIndex: Int): ForumPageResponse? {
        return fetchCached("topic", keyword, pageIndex) { cb ->
            ApiRequests.getJson(
                "/api/v2/community/search/topics",
                HashMap<String, String>(2).apply {
                    this["keyword"] = keyword
                    put("limit", "10")
                    this["page"] = pageIndex.toString()
                },
                TopicsCallback(cb),
                ForumPageResponse::class.java
            )
        } as? ForumPageResponse
    }

    suspend fun searchPost(keyword: String, pageIndex: Int): TopicFeedResponse? {
        return fetchCached("post", keyword, pageIndex) { cb ->
            RequestBuilder.Options().apply {
                withParam("keyword", keyword)
                withParam("limit", 10)
                withParam("page", pageIndex)
            }.execute("GET", "/api/v2/community/search/posts", TopicFeedResponse::class.java).apply {
                @Suppress("UNCHECKED_CAST")
                successListener = DispatchingCallback(cb, 0) as RequestBuilder.ItemListener<TopicFeedResponse>
                // Both listeners receive the same cb; whichever calls it first resumes the waiters
                // and removes the key, so a later call only overwrites the cached value.
                responseListener = ApiResponseHandler(cb, 1)
            }
        } as? TopicFeedResponse
    }

    private suspend fun fetchCached(type: String, keyword: String, p: Int,
                                    request: ((BaseResponse?) -> Unit) -> Unit): BaseResponse? {
        // For example, searchTopic("cat", 2) gives the key "topic-cat-2".
        val cacheKey = "$type-$keyword-$p"

        val cached = responseCache[cacheKey]
        if (cached != null) return cached

        // The caller stays suspended here until the callback resumes it or the coroutine is
        // cancelled.
        return suspendCancellableCoroutine { cont ->

            val pending = pendingCallbacks[cacheKey]
            // 同一个 key 只有第一个请求方真正发起网络请求，其余等待结果
            val coordinate = pending.isNullOrEmpty()

            // Resumes only continuations that are still active, so waiters cancelled in the
            // meantime are skipped.
            val callback: (BaseResponse?) -> Unit = { response ->

                responseCache[cacheKey] = response
                pendingCallbacks[cacheKey]?.forEach {
                    SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
                        if (it.isActive) it.resume(response)
                    }
                }

                pendingCallbacks.remove(cacheKey)
            }

            // Only the first caller for a key starts the request; later callers just join the
            // waiting list.
            if (coordinate) {
                request(callback)
            }

            // Every caller is queued here, including the one that started the request, so the
            // single callback resumes all of them.
            pendingCallbacks.getOrPut(cacheKey) { ArrayList() }.add(cont)
        }

    }
}
