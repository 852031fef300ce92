/*
 * Turns Fresco request events for one preload task into calls to an end callback: true with
 * "success", or false with "failed" or "cancel". On success it also hands a save event for the
 * task's URL to the main thread when the episode cache is enabled.
 */
package preload

import app.cache2.EpisodeCache
import app.cache2.SaveImageEvent
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest
import handler.WorkerHelper

class ImageRequestCallback(
    val end: (Boolean, String) -> Unit,
    val task: CartoonImagePrefectController.PreloadTask
) : BaseRequestListener() {

    override fun onRequestSuccess(
        request: ImageRequest,
        requestId: String,
        isPrefetch: Boolean
    ) {
        // Completion is reported before the save event, so the waiting fetch resumes whether or
        // not the cache is enabled.
        end(true, "success")
        val url = task.uri.toString()
        if (EpisodeCache.isEnabled()) {
            WorkerHelper.runOrPostOnMain(SaveImageEvent(url))
        }
    }

    override fun onRequestFailure(
        request: ImageRequest,
        requestId: String,
        throwable: Throwable,
        isPrefetch: Boolean
    ) {
        end(false, "failed")
    }

    override fun onRequestCancellation(requestId: String) {
        end(false, "cancel")
    }
}
