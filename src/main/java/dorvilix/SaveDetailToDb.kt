package dorvilix

import app.content2.ReaderDetail
import app.content2.ReaderEpisode
import app.util2.LanguageManager
import com.alibaba.fastjson.JSON
import db.content.DetailCacheEntry
import db.content.SaveProgressTask
import handler.WorkerHelper
import mobi.renvitec.reader.h5.dao.RalnoNixDB

class SaveDetailToDb(val authorInfo: AuthorInfoResponse, val detail: ReaderDetail) :
    () -> Unit {
    override fun invoke() {
        val host = authorInfo.host
        SaveDetailLog(detail)
        // Stores the whole detail as JSON under the url, stamped with the current time and
        // language.
        RalnoNixDB.getInstance()!!.getChapterDao().saveDetail(
            DetailCacheEntry(
                authorInfo.url, detail.contentId, JSON.toJSONString(detail),
                System.currentTimeMillis()
            ).also { entry ->
                entry.language = LanguageManager.getLanguage()
            }
        )
        val episodes = detail.episodes
        if (episodes != null) {
            // Untitled episodes are dropped. If none remain, or the list is null, the detail is
            // requested again instead of saving progress.
            episodes.filterTo(arrayListOf<ReaderEpisode>()) { !it.title.isNullOrEmpty() }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // apply changes the passed detail itself, so it keeps the filtered list.
                    val realDetail = detail.apply { this.episodes = it }
                    WorkerHelper.runOrPostOnMain(SaveProgressTask(authorInfo.baseInfo, realDetail))
                    authorInfo.detailSaved = true
                }
                ?: {
                    authorInfo.requestDetail()
                }()
        } else {
            authorInfo.requestDetail()
        }
    }
}
