/*
 * Builds a lazy log message with the scheduler's content id and an episode id, produced only when
 * invoked.
 */
package reader.episode

class StartDetailInfoLog(
    private val episodeScheduler: EpisodeScheduler<*>,
    private val episodeId: Int
) : Function0<String> {

    override fun invoke() =
        "startWithDetailInfoInNeed: content(${episodeScheduler.contentId}), episodeId($episodeId)"

}
