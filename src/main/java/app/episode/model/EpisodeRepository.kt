/*
 * Stores Episode objects and finds one by id, giving null when none matches.
 */
package app.episode.model

interface EpisodeRepository {
    val episodes: List<Episode>
    fun saveEpisode(episode: Episode)
    fun findEpisode(id: String): Episode?
}
