/*
 * Reads the cached detail and parses it under SafeExecutor, then fills its episode list and saves
 * progress. Afterwards it either stops or posts LoadByWebViewAction with whatever cached detail it
 * found. It must run on a worker thread, and listener delivery is posted to the main thread.
 */
package dorvilix

import app.content2.ContentChecks
import app.content2.ReaderDetail
import app.util2.SafeExecutor
import db.content.DetailParseTask
import db.content.SaveProgressTask
import handler.WorkerHelper
import mobi.renvitec.reader.h5.dao.RalnoNixDB

/**
 * Looks up the cached detail on a worker thread and hands it to the listener. A fresh
 * web view load follows unless the cache is a non-expired episode collection.
 */
class LoadDetailAction(val authorInfo: RalnoNixLoader, val loadListener: ((ReaderDetail?) -> Unit)?) :
    () -> Unit {
    override fun invoke() {
        WorkerHelper.requireWorkerThread()
        val dbDetail =
            RalnoNixDB.getInstance()!!.getChapterDao().getDetail(authorInfo.pageUrl)
                ?.let { cache ->
                    SafeExecutor.runSafelyForResult("Db2JSEpisodeDetail", DetailParseTask(cache))
                }
        // A cached detail without images is treated as absent, so detail stays null and the web
        // view load starts with null.
        val detail = dbDetail?.takeIf { !ContentChecks.isImagesEmpty(it) }?.let {
            val episodes = authorInfo.episodeCache.episodes
            val chapterProgress = RalnoNixDB.getInstance()!!.getPageDao().getProgress(
                authorInfo.baseInfo.contentId
            )
            // Episodes already in the holder win. Otherwise they come from saved progress, and the
            // holder is filled only if that list is non-empty.
            if (episodes == null) {
                if (chapterProgress != null) {
                    val loadedEpisodes = chapterProgress.getEpisodes()
                    it.episodes = loadedEpisodes
                    val episodeHolder = authorInfo.episodeCache
                    // only publish a non-empty list while the holder is still active
                    if (!episodeHolder.released && !loadedEpisodes.isNullOrEmpty()) {
                        episodeHolder.episodes = loadedEpisodes
                        episodeHolder.updateState(EpisodeLoadHolder.LoadState.Success)
                    }
                }
            } else {
                it.episodes = episodes
            }

            // The title is replaced by the progress record's sourceLanguage, or by null when no
            // progress exists.
            authorInfo.baseInfo.title = chapterProgress?.sourceLanguage
            it.contentTitle = authorInfo.baseInfo.title
            authorInfo.recordHistory()
            WorkerHelper.runOrPostOnMain(SaveProgressTask(authorInfo.baseInfo, it))
            it
        }
        if (detail != null && !ContentChecks.isImagesEmpty(detail)) {
            WorkerHelper.runOnMainThread {
                loadListener?.invoke(detail)
            }
            if (ContentChecks.isEpisodeCollection(detail)) {
                val cacheExp = RalnoNixLoader.dbExpireMillis
                val curTime = System.currentTimeMillis()
                // Expiry applies only when both values are positive. For example, with cacheExp
                // 3600000 and a timestamp two hours old, the cache counts as expired and a reload
                // follows.
                val isExpired = cacheExp > 0 && detail.timestamp > 0 && curTime - detail.timestamp > cacheExp
                if (!isExpired) {
                    // cache not expired
                    return
                }
            }
        }
        // In the expired case the listener has already received the cached detail, and the same
        // listener goes to LoadByWebViewAction.
        WorkerHelper.runOnMainThread(
            LoadByWebViewAction(authorInfo, detail, loadListener)
        )
    }

}
