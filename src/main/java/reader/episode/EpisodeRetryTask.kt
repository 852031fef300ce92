package reader.episode

import app.fiction.model.BaseEpisode

/**
 * Moves the scheduler to the episode before the current one; nothing happens without one.
 */
class EpisodeRetryTask(private val scheduler: EpisodeScheduler<out BaseEpisode>) : () -> Unit {
    override fun invoke() {
        scheduler.gotoPrev()
    }
}
