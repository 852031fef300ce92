/*
 * Suspends until the topic request for this activity's contentId answers. Only a successful
 * response updates anything: its data goes to the adapter header, which is refreshed, and is
 * stored in topic.
 */
package app.comment5

import app.diagnostics2.suspendFromCallBack
import app.fiction.model.TopicResponse
import app.util2.ApiRequests
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity

suspend fun CommentsOfEpisodeActivity.loadTopic() {
    val response = suspendFromCallBack<TopicResponse> {
        ApiRequests.postWithParams(
            "/api/topic/getTopicForComment",
            null,
            mutableMapOf("contentId" to contentId.toString()),
            it,
            TopicResponse::class.java
        )
    }

    if (ApiRequests.isSuccessResponse(response)) {
        adapter?.header?.let {
            it.content = response?.data
            it.notifyDataSetChanged()
        }
        topic = response?.data
    }
}
