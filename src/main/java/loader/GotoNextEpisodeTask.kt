package loader

import app.fiction.model.BaseEpisode
import reader.episode.EpisodeScheduler

/**
 * Moves the scheduler to the episode after the current one; nothing happens without one.
 */
class GotoNextEpisodeTask(private val scheduler: EpisodeScheduler<out BaseEpisode>) : () -> Unit {
    override fun invoke() {
        scheduler.gotoNext()
    }
}
