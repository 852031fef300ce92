/*
 * Builds the updateCurrentEpisode log line from an episode id fixed at construction.
 */
package reader.episode

class UpdateEpisodeLog(private val episodeId: Int) : () -> String {
    override fun invoke(): String {
        return "updateCurrentEpisode $episodeId"
    }
}
