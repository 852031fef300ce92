package reader.episode

import app.fiction.model.BaseEpisode

/**
 * Reports the read of a prefetched episode once it is shown: the episode is requested again with
 * the given params (which carry track_read=1), then the loader's read-tracking jobs start.
 */
class TrackReadCoroutine<T : BaseEpisode>(
    private val loader: EpisodeModuleLoader<T>,
    private val params: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        loader.actionWorker.launch {
            loader.fetchEpisode(params.toMutableMap(), false)
            loader.startTrackReadJobs()
        }
    }
}
