package app.startup

import app.cache2.ContentDbHelperName
import app.cache2.EpisodeCache
import app.cache2.EpisodeCacheCleanup
import app.util2.logDebug
import handler.WorkerHelper

object ContentDbInitTask : Function0<Unit> {
    override operator fun invoke() {
        val episodeCache = EpisodeCache.getInstance()
        logDebug("ContentDBHelper", ContentDbHelperName)
        // Zero counts as enabled; only a negative day count skips the cleanup.
        if (episodeCache.getOldDataDurationDays() >= 0) {
            WorkerHelper.runOrPostOnMain(EpisodeCacheCleanup)
        }
    }
}
