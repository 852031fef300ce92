/*
 * Loads comic episodes in three ways: by parsing JSON text, from a download task, or from a
 * stylesheet cache with a network fallback. The network path suspends until a private listener
 * resumes the coroutine with the response body.
 */
package reader.episode

import app.comic.model.ComicEpisode
import app.fiction.model.BaseEpisode
import app.reader.BaseEpisodeHandler
import app.reader5.SectionStyles
import app.util2.ApiRequests
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import download5.DownloadManager2
import download5.PictureDownloadTask
import download5.loadTask
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CartoonContentLoader : BaseEpisodeHandler<ComicEpisode>() {
    override fun findItem(data: String): ComicEpisode? {
        // Parsing runs through a labelled safe call. When parsing fails, the result comes from
        // safeCall rather than from JSON.
        return SafeExecutor.safeCall("CartoonContentLoader.parse") {
            JSON.parseObject(data, ComicEpisode::class.java)
        }
    }

    override suspend fun loadPage(contentId: Int, sectionId: Int): ComicEpisode? {
        val taskResult = DownloadManager2.getInstance().loadTask(contentId, sectionId)
        // Any task that is not a picture task, including a missing one, gives null.
        return (taskResult as? PictureDownloadTask)?.infoSource
    }

    override suspend fun fetchWithParams(params: Map<String, String>, readCache: Boolean): ComicEpisode? {
        val localContent =
            (if (params.containsKey("useSDCache") && params["useSDCache"] == "true" && (params["id"] ?: "").length > 0) {
                SectionStyles.styleCache[params["id"]!!]
            } else {
                null
            })
        // When the cache has no entry, the coroutine suspends on a GET to the pictures endpoint
        // until PictureCallback resumes it.
        return localContent ?: suspendCancellableCoroutine<ComicEpisode> { continuation ->
            ApiRequests.getTyped<ComicEpisode>(
                "/api/cartoons/pictures",
                params,
                ComicEpisode::class.java,
                PictureCallback(continuation)
            )
        }
    }

    /**
     * Resumes the waiting coroutine with the response body. The status code and headers are not
     * used.
     */
    private class PictureCallback<T>(private val continuation: CancellableContinuation<T>) :
        ApiRequests.ResponseListener<T> {
        override fun onResponse(result: T?, statusCode: Int, params: Map<String, List<String>>?) {
            // A continuation that is no longer active, for example because it was cancelled, is
            // not resumed.
            if (continuation.isActive) {
                continuation.resume((result as T))
            }
        }
    }
}
