/*
 * Receives one exposed image's load outcome and, when its episode is sampled, reports a
 * display-time or display-error event. The event carries content, episode and read-history fields.
 * Every outcome except onLoading removes the image's pending entry from SamplingGate. That entry
 * is keyed by the image URL held in the bean, not by the url passed in.
 */
package app.reader4

import app.boom2.CartoonPicExposeBean
import app.content5.WatchedEpisodeCache
import app.util2.AppContext
import cartoon.reader.CartoonReadViewModel
import loader.LoadListener
import mobi.renvitec.common.event.EventReporter

internal class PictureDisplayListener(val item: CartoonPicExposeBean, val viewModel: CartoonReadViewModel): LoadListener {
    /**
     * Progress is ignored, and nothing changes until the load ends.
     */
    override fun onLoading(url: String) = Unit

    override fun onLoadCancel(url: String) {
        SamplingGate.pendingRunnables.remove(item.imageUrl)
    }

    override fun onLoadSuccess(url: String, type: Int, position: Int, duration: Long) {
        // Sampling is decided by the image's episode, and episode_id is reported from
        // the image's episode as well.
        if (SamplingGate.isSampled(item.episodeId)) {
            // is_first_time_read_episode negates the cache's watched flag for this episode.
            // click_url comes from the loader's url argument, while size comes from the bean.
            EventReporter.EventBuilder("PictureDisplayTime")
                .put("duration", duration)
                .put("content_id", viewModel.contentId)
                .put("episode_id", item.episodeId)
                .put("episode_weight", viewModel.getCurrentEpisodeWeight())
                .put("is_first_time_read_episode", !WatchedEpisodeCache.isEpisodeWatched(AppContext.application, viewModel.contentId, item.episodeId))
                .put("has_read_content_before", WatchedEpisodeCache.hasContent(AppContext.application, viewModel.contentId))
                .put("click_url", url)
                .put("size", item.imageSize)
                .put("type", type)
                .put("position", position)
                .build()

        }
        SamplingGate.pendingRunnables.remove(item.imageUrl)
    }


    override fun onLoadError(
        url: String,
        type: Int,
        position: Int,
        duration: Long,
        errorCode: Int,
        errMsg: String
    ) {
        // Uses the same sampling check as success. The error event adds error_code and
        // error_message but carries no type field.
        if (SamplingGate.isSampled(item.episodeId)) {
            EventReporter.EventBuilder("PictureDisplayError")
                .put("duration", duration)
                .put("content_id", viewModel.contentId)
                .put("episode_id", item.episodeId)
                .put("episode_weight", viewModel.getCurrentEpisodeWeight())
                .put("is_first_time_read_episode", !WatchedEpisodeCache.isEpisodeWatched(AppContext.application, viewModel.contentId, item.episodeId))
                .put("has_read_content_before", WatchedEpisodeCache.hasContent(AppContext.application, viewModel.contentId))
                .put("click_url", url)
                .put("size", item.imageSize)
                .put("position", position)
                .put("error_code", errorCode)
                .put("error_message", errMsg)
                .build()
        }
        // Removal happens whether or not the event was sampled.
        SamplingGate.pendingRunnables.remove(item.imageUrl)
    }
}
