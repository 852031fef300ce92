package loader

import app.fiction.model.BaseEpisode
import reader.episode.EpisodeScheduler

/**
 * Moves the scheduler to episodeId, loading it with params when it is not loaded yet.
 */
class GotoEpisodeTask(
    private val scheduler: EpisodeScheduler<out BaseEpisode>,
    private val episodeId: Int,
    private val params: Map<String, String>,
) : () -> Unit {
    override fun invoke() {
        scheduler.gotoEpisode(episodeId, params)
    }
}
