/*
 * Finds a preload candidate from the reading history rows returned by getTasksInRange(0, 5). It
 * runs only on a worker thread and only while the global cap is not reached.
 */
package preload

import app.content5.ReadHistoryModel
import handler.WorkerHelper
import mobi.renvitec.module.base.db.room.MTDataBase

class HistoryEpisodeParamsFactory : EpisodeParamsFactory() {
    override fun getSourceName() = "History"
    override fun getPriority(): Int = 40

    override suspend fun getNextEpisodeParams(): Map<String, String>? {
        WorkerHelper.requireWorkerThread()
        // When the cap is reached, it returns null without touching the database.
        return if (isLimitReached()) null
        else {
            val results =
                MTDataBase.getInstance()
                    .getHistoryDao()
                    .getTasksInRange(0, 5)
            // forEach is inline, so the return inside the lambda leaves getNextEpisodeParams
            // itself at the first record that yields parameters.
            results.forEach { item ->
                getParamsForRecord(item)?.let { return it }
            }
            null
        }
    }

    companion object {
        suspend fun getParamsForRecord(dbHistory: ReadHistoryModel): Map<String, String>? {
            // A positive nextEpisodeId wins; otherwise the record's current episode is the hint.
            val ne = if (dbHistory.nextEpisodeId > 0) dbHistory.nextEpisodeId else dbHistory.episodeId
            val next = NextEpisode(ne, dbHistory.contentType, dbHistory.weight, dbHistory.isFee)
            return getNextEpisodeParams(dbHistory.contentId, next)
        }
    }
}
