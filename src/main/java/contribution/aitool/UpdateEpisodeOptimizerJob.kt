/*
 * Posts an optimizer update with status "3" for one episode and returns at once, without handling
 * the response.
 */
package contribution.aitool

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

fun updateEpisodeOptimizer(episodeId: Int) {
    ApiRequests.postWithParams(
        "/api/v2/novel/contribution/updateEpisodeOptimizer",
        null,
        mapOf(
            "episode_id" to episodeId.toString(),
            "status" to "3"
        ),
        JsonResponseCallback.noopInstance as ApiRequests.ResponseListener<BaseResponse>,
        BaseResponse::class.java
    )
}
