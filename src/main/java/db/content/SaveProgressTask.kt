/*
 * A background step that merges a freshly loaded reader detail into the stored progress row for
 * the current language, then saves it and adds the matching history model to HistoryRepository.
 * The row is loaded or newly created, its episode fields change only when the detail lists
 * episodes, and new nulls keep earlier values. toModel runs after the save, so the history entry
 * reflects the stored row.
 */
package db.content

import app.content2.BaseContentInfo
import app.content2.ReaderDetail
import app.content5.HistoryRepository
import app.util2.LanguageManager
import com.alibaba.fastjson.JSON
import mobi.renvitec.reader.h5.dao.RalnoNixDB

class SaveProgressTask(private val baseInfo: BaseContentInfo, private val detail: ReaderDetail) :
    () -> Unit {

    override fun invoke() {
        val dao = RalnoNixDB.getInstance()!!.getPageDao()
        val progress = dao.getProgress(baseInfo.contentId) ?: ReaderProgress(
            baseInfo.contentId,
            baseInfo.contentType
        )
        val epList = detail.episodes ?: emptyList()
        if (epList.isNotEmpty()) {
            progress.episodesJson = JSON.toJSONString(epList)
            val cur = epList.firstOrNull { it.isCurrent }
            val curIndex = epList.indexOf(cur)
            // One-based: a current episode at position 2 gives 3; with none flagged, indexOf(null)
            // is -1 and 1 is used.
            progress.currentEpisodeIndex = if (curIndex >= 0) curIndex + 1 else 1
            progress.currentEpisodeUrl = cur?.url ?: progress.currentEpisodeUrl ?: detail.url
            progress.currentEpisodeTitle = cur?.title ?: progress.currentEpisodeTitle

            val count = epList.size
            progress.episodeCount = if (count > 0) count else 1
            val latestEpisode = epList.lastOrNull()
            progress.latestEpisodeTitle = latestEpisode?.title ?: progress.latestEpisodeTitle
        }

        progress.sourceLanguage = baseInfo.title ?: progress.sourceLanguage
        // Covers the empty-episode case, where the block above did not run.
        progress.currentEpisodeUrl = progress.currentEpisodeUrl ?: detail.url
        progress.coverUrl = baseInfo.coverUrl?.takeIf { it.isNotEmpty() } ?: progress.coverUrl
        progress.updateTime = System.currentTimeMillis()
        progress.syncState = 0
        progress.targetLanguage = LanguageManager.getLanguage()
        progress.imageDivider = baseInfo.index
        dao.saveProgress(progress)
        HistoryRepository.instance.addItem(RalnoNixSource.toModel(progress))
    }
}
