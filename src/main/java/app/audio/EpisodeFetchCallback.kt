package app.audio

import app.callback4.ActivityCallback
import app.fiction.model.EpisodeDetail
import renvitec.mobi.audio.activity.AudioPlayerActivity

/**
 * Hands the episode fetched for contentId and episodeId to the player page, as loadEpisode's own
 * callback does. The page is held weakly, so a result after the page is gone is dropped.
 */
class EpisodeFetchCallback(
    page: AudioPlayerActivity,
    @Suppress("UNUSED_PARAMETER") activity: AudioPlayerActivity,
    val contentId: Int,
    val episodeId: Int,
) : ActivityCallback<AudioPlayerActivity, EpisodeDetail>(page) {

    override fun handleData(data: EpisodeDetail?, actionType: Int, headers: Map<String, List<String>>?) {
        page?.onEpisodeLoaded(data)
    }
}
