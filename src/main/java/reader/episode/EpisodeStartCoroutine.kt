/*
 * Works out which episode the reader should open and at what offset, then navigates there on the
 * main thread. It tries the passed id first, then the saved reading history, then the first
 * episode from the loaded detail. A value of 0 means no episode was found at a step, and each
 * later step runs only while it is still 0. If every source gives 0, an error is reported through
 * the scheduler's own scope instead.
 */
package reader.episode

import app.content5.HistoryDao
import app.fiction.model.BaseEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EpisodeStartCoroutine {
    /**
     * A nonzero episodeId skips both fallbacks and opens at offset 0. Navigation is launched in
     * the receiver scope, while the error report uses scheduler.scope.
     */
    suspend fun CoroutineScope.startWithDetailInfoInNeed(
        scheduler: EpisodeScheduler<out BaseEpisode>,
        episodeId: Int,
        params: Map<String, String>?
    ) {
        var loadEpisodeId = episodeId
        var loadWeight = 0
        // Example: episodeId 0 and a history entry with lastReadEpisodeId 42 and weight 7 opens
        // episode 42 at offset 7, and loadDetail is never called.
        if (loadEpisodeId == 0 ) {
            //没有合格的入口 使用历史阅读的episodeId  需要在io线程中执行
            withContext(Dispatchers.IO) {
                HistoryDao.getHistory(contentId = scheduler.contentId)
            }?.let {
                loadEpisodeId = it.lastReadEpisodeId
                loadWeight = it.lastReadEpisodeWeight
            }
        }

        if (loadEpisodeId == 0) {
            // episodeInfo is read right after this call returns, so this fallback works only if
            // the detail is filled in by then.
            scheduler.loadState.loadDetail()
            // A missing episodeInfo or firstEpisode leaves both values at 0, which sends control
            // into the error branch below.
            loadEpisodeId = scheduler.loadState.episodeInfo?.firstEpisode?.id ?: 0
            loadWeight = scheduler.loadState.episodeInfo?.firstEpisode?.weight ?: 0
        }
        if (loadEpisodeId == 0) {
            EpisodeIdMissingLog
            scheduler.scope.launch(Dispatchers.Main) {
                scheduler.errorHandler.reportError()
            }
            return
        }
        LoadEpisodeIdLog { loadEpisodeId }
        // A null params becomes an empty map.
        launch(Dispatchers.Main) {
            scheduler.gotoEpisodeWithOffset(
                episodeId = loadEpisodeId,
                mangaReaderParams = params.orEmpty(),
                offset = loadWeight
            )
        }
    }

    /**
     * Reads the id through the lambda only when the message is built.
     */
    private class LoadEpisodeIdLog(private val loadEpisodeId: () -> Int) : () -> String {
        override fun invoke(): String {
            return "startWithDetailInfoInNeed => loadEpisodeId(${loadEpisodeId()})"
        }
    }

    object EpisodeIdMissingLog : () -> String {
        override fun invoke(): String {
            return "after waiting loadDetail, loadEpisodeId still 0"
        }

    }
}
