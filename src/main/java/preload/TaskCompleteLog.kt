package preload

import app.fiction.model.BaseEpisode

/**
 * Builds the completion message for an episode load: the factory's source name, then the result's
 * position, content, episode and weight, each shown as null when there is no result.
 */
class TaskCompleteLog(
    val factory: EpisodeParamsFactory,
    val resultModel: BaseEpisode?,
): Function0<Any?> {

    override fun invoke(): Any? {
        return "${factory.getSourceName()} -> onTaskComplete(${resultModel?.lastPosition}, ${resultModel?.contentId}, ${resultModel?.episodeId}, ${resultModel?.episodeWeight})"
    }
}
