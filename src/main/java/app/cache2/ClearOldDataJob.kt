/*
 * Deletes cached detail and episode rows saved before now minus the configured retention days, and
 * logs row counts before and after in dev builds. It does not go through runInDb, so a failure
 * reaches the caller and leaves the cache enabled.
 */
package app.cache2

import app.util2.AppHelper
import app.util2.logDebug
import mobi.renvitec.module.basereader.db.ContentDB

/**
 * 清除 oldDataDurationDays 天以前的缓存数据
 */
internal object ClearOldDataJob : () -> Unit {
    override fun invoke() {
        // Seven days gives a cutoff of 7 * 86,400,000 = 604,800,000 ms before now.
        val time =
            System.currentTimeMillis() - EpisodeCache.oldDataDurationDays * 24 * 3600 * 1000L
        val detailDao = ContentDB.getInstance().getContentDao()
        val episodeDao = ContentDB.getInstance().getEpisodeDao()
        if (AppHelper.isDevBuild()) {
            val oriDetail = detailDao.getAll()
            val oriEpisode = episodeDao.getAll()
            logDebug("ContentDBHelper") { "oriDetail: ${oriDetail?.size}; oriEpisode: ${oriEpisode?.size}" }
        }
        detailDao.deleteBefore(time)
        episodeDao.deleteBefore(time)
        if (AppHelper.isDevBuild()) {
            val clearedDetail = detailDao.getAll()
            val clearedEpisode = episodeDao.getAll()
            logDebug("ContentDBHelper") { "clearedDetail: ${clearedDetail?.size}; clearedEpisode: ${clearedEpisode?.size}" }
        }
    }
}
