/*
 * Builds a log message only when invoked.
 */
package preload

import app.fiction.model.BaseEpisode

class RemovedItemsLog(
    private val originalSize: Int,
    private val loadedList: List<BaseEpisode>,
    private val current: BaseEpisode,
) : () -> Any {
    override fun invoke(): Any {
        // originalSize 8 with 5 episodes left gives "remove 3 items".
        return "remove ${originalSize - loadedList.size} items by onReading(${current.episodeWeight})"
    }

}
