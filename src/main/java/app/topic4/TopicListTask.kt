package app.topic4

import app.feed.model.TagListResponse
import app.util2.ApiRequests

/**
 * Loads the hot topics that a post can be tagged with into the model's topic list. A failed
 * request leaves the list as it is.
 */
class TopicListTask(private val viewModel: TopicSelectionViewModel) : Runnable {
    override fun run() {
        ApiRequests.getJson(
            "/api/post/hotTopics",
            null,
            ApiRequests.ResponseListener<TagListResponse> { result, _, _ ->
                if (ApiRequests.isSuccessResponse(result)) {
                    viewModel.topicListLiveData.postValue(result?.data)
                }
            },
            TagListResponse::class.java
        )
    }
}
