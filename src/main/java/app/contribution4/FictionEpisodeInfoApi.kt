/*
 * Turns the callback-based GET on the contribution episode-info endpoint into a suspending call.
 * The episode id is sent as the id parameter, and the coroutine stays suspended until one of the
 * two listeners resumes it.
 */
package app.contribution4

import app.episode.edit.ArticleResponse
import app.net.request.RequestBuilder
import kotlinx.coroutines.suspendCancellableCoroutine

class FictionEpisodeInfoApi {
    suspend fun fetchEpisodeInfo(episodeId: Int): ArticleResponse? {
        return suspendCancellableCoroutine<ArticleResponse?> { continuation ->
            val options = RequestBuilder.Options()
            options.withParam("id", episodeId)
            val request = options.execute(
                "GET",
                "/api/contribution/fictionEpisodeInfo",
                ArticleResponse::class.java
            )

            // Both listeners share one continuation: success resumes with the parsed
            // ArticleResponse and failure resumes with null, so a null return means the request
            // failed.
            request.successListener = EpisodeInfoCallback(continuation)
            request.responseListener = EpisodeInfoErrorCallback(continuation)
        }
    }
}
