/*
 * Builds a log text with the given episodes and the url of the first episode flagged current, or
 * null when none is.
 */
package app.ralnonix

import app.content2.ReaderEpisode

class EpisodesUpdateMessage(private val episodes: List<ReaderEpisode>) : Function0<String?> {
    override fun invoke(): String? {
        val builder = StringBuilder("updateEpisodes with new episodes: ")
        builder.append(episodes)
        builder.append(", current(").append(episodes.firstOrNull { it.isCurrent }?.url).append(')')
        return builder.toString()
    }
}
