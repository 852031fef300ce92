/*
 * Bridges ApiRequests' listener-style topic requests to suspending callers: each class wraps one
 * Continuation and resumes it from onResponse with the parsed body. There are five request kinds:
 * hot topics, topic search, topic categories, topics of a category and the user's follows. The two
 * that use app.model7.TopicListResponse share that type but stay separate classes.
 */
package api

import app.feed.model.TopicListResponse
import app.model7.ChannelListResponse
import app.model7.GroupListResponse
import app.util2.ApiRequests
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/*
 * Listeners of the topic requests: each resumes the waiting coroutine with the response, or with
 * null when there is none (no network, say), so the caller sees a missing answer as null.
 */

class HotTopicsCallback(private val continuation: Continuation<ChannelListResponse?>) :
    ApiRequests.ResponseListener<ChannelListResponse> {
    override fun onResponse(t: ChannelListResponse?, i: Int, map: Map<String, List<String>>?) {
        // The status code i and the headers map are not passed on, so the caller gets only the
        // body or null. A continuation can be resumed once, so each listener must be called only
        // once.
        continuation.resume(t)
    }
}

class SearchTopicsCallback(private val continuation: Continuation<TopicListResponse?>) :
    ApiRequests.ResponseListener<TopicListResponse> {
    override fun onResponse(t: TopicListResponse?, i: Int, map: Map<String, List<String>>?) {
        continuation.resume(t)
    }
}

class TopicCategoriesCallback(private val continuation: Continuation<app.model7.TopicListResponse?>) :
    ApiRequests.ResponseListener<app.model7.TopicListResponse> {
    override fun onResponse(t: app.model7.TopicListResponse?, i: Int, map: Map<String, List<String>>?) {
        continuation.resume(t)
    }
}

class CategoryTopicsCallback(private val continuation: Continuation<app.model7.TopicListResponse?>) :
    ApiRequests.ResponseListener<app.model7.TopicListResponse> {
    override fun onResponse(t: app.model7.TopicListResponse?, i: Int, map: Map<String, List<String>>?) {
        continuation.resume(t)
    }
}

class UserFollowsCallback(private val continuation: Continuation<GroupListResponse?>) :
    ApiRequests.ResponseListener<GroupListResponse> {
    override fun onResponse(t: GroupListResponse?, i: Int, map: Map<String, List<String>>?) {
        continuation.resume(t)
    }
}
