/*
 * Logs, then runs or posts ClearOldDataJob on the main thread when
 * EpisodeCache.oldDataDurationDays is zero or more. A negative value such as -1 skips the cleanup.
 */
package app.startup

import app.cache2.ClearOldDataJob
import app.cache2.ClearOldDataLog
import app.cache2.EpisodeCache
import app.util2.logDebug
import handler.WorkerHelper

object ContentDbInitTask : Function0<Unit> {
    override operator fun invoke() {
        val episodeCache = EpisodeCache
        logDebug("ContentDBHelper", ClearOldDataLog)
        if (episodeCache.oldDataDurationDays >= 0) {
            WorkerHelper.runOrPostOnMain(ClearOldDataJob)
        }
    }
}
