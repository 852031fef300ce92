/*
 * Supplies the next-episode load parameters for the episode being read, as a factory with priority
 * 100 and source name CurrentReading. It returns null once the limit is reached or when nothing is
 * being read.
 */
package preload

class CurrentReadingPreloader : EpisodeParamsFactory() {

    override fun getPriority(): Int = 100

    override fun getSourceName(): String = "CurrentReading"

    override suspend fun getNextEpisodeParams(): Map<String, String>? {
        if (isLimitReached()) {
            return null
        }

        val reading = EpisodeParamsFactory.currentEpisode ?: return null

        // Targets the reading episode's next episode and falls back to the current episode id when
        // there is none, keeping its position, weight and fee flag.
        val nextEpisode = EpisodeParamsFactory.NextEpisode(
            reading.nextEpisode?.id ?: reading.episodeId,
            reading.lastPosition,
            reading.episodeWeight,
            reading.isFee,
        )

        return EpisodeParamsFactory.getNextEpisodeParams(reading.contentId, nextEpisode)
    }
}
