/*
 * Decides, on each read-progress update, whether extension content is needed for the current
 * episode. Nothing happens while the episode's weight is within the reader type's limit. In normal
 * or manga mode it sends one GET per episode id, guarded by the extra ViewModel's requested-id
 * set, and passes the response to EpisodeExtendCallback. In scroll mode it asks the ViewModel to
 * load the episode through a ResourceLoader bound to this activity and progress. Any other mode
 * does nothing.
 */
package app.cartoon2

import app.comic.model.ComicEpisode
import app.social2.FloatImageResponse
import app.reader.EpisodeExtendCallback
import app.reader.ReadProgress
import reader.ReaderViewModel
import app.net.request.RequestBuilder
import app.reader5.isWithinLimit
import app.callback4.ResourceProvider

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonReadActivity

class EpisodeExtendHandler(val activity: CartoonReadActivity) : Lambda<Unit>(1), Function1<ReadProgress, Unit> {
    override fun invoke(readProgress: ReadProgress) {
        val currentEpisodeWeight = activity.readerManager.getCurrentEpisodeWeight()
        val isAuthorized = isWithinLimit(activity.readerManager.getReaderType(), currentEpisodeWeight)
        // A true result from isWithinLimit means nothing extra is fetched.
        if (isAuthorized) return

        val mode = activity.readSettingsViewModel.readingMode.value
        if (mode == ReaderViewModel.ReadingMode.Normal || mode == ReaderViewModel.ReadingMode.Manga) {
            val extraViewModel = activity.extraViewModel
            val contentId = activity.contentId
            val episodeId = activity.readerManager.getCurrentCount()
            // Request the extension info only once per episode
            if (extraViewModel.requestedEpisodeIds.contains(episodeId)) return
            // Page 0 neither sends the request nor records the id, so a later page of the same
            // episode can still send it.
            if (readProgress.page >= 1) {
                // The id is recorded before the request runs, so a failed request is not repeated
                // for that episode.
                extraViewModel.requestedEpisodeIds.add(episodeId)
                val options = RequestBuilder.Options()
                options.withParam("content_id", contentId)
                options.withParam("episode_id", episodeId)
                options.execute("GET", "/api/content/episodeExtend", FloatImageResponse::class.java).successListener =
                    EpisodeExtendCallback(extraViewModel, episodeId, contentId) as RequestBuilder.ItemListener<FloatImageResponse>
            }
        } else if (mode == ReaderViewModel.ReadingMode.Scroll) {
            val extraViewModel = activity.extraViewModel
            val contentId = activity.contentId
            val episodeId = activity.readerManager.getCurrentCount()
            // This branch has no requested-id check, so every progress update in scroll mode calls
            // loadEpisode.
            extraViewModel.loadEpisode(contentId, episodeId, ResourceLoader(activity, readProgress) as ResourceProvider<Boolean>)
        }
    }
}
