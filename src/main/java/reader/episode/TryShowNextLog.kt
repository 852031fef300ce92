/*
 * Builds the tryShowNext log line from the scheduler's current episode id, read at invoke time.
 * The id prints as null when no episode is current.
 */
package reader.episode

import app.fiction.model.BaseEpisode

class TryShowNextLog(private val scheduler: EpisodeScheduler<out BaseEpisode>) : () -> String {
    override fun invoke(): String {
        val episodeId = scheduler.currentEpisode?.episodeId
        return "tryShowNext current(${episodeId})"
    }

}
