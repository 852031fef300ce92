package app.topicsearch

import app.feed.model.TopicListResponse
import app.util2.ApiRequests

/** Topic requests shared by the topic search screens. */
object TopicApi {

    /** Searches topics whose names match [keyword]; the result goes to [listener]. */
    @JvmStatic
    fun searchTopics(keyword: String?, listener: ApiRequests.ResponseListener<TopicListResponse>) {
        ApiRequests.getTyped(
            "/api/post/searchTopic",
            hashMapOf("word" to keyword),
            TopicListResponse::class.java,
            listener
        )
    }
}
