/*
 * Stores a parsed detail as a cache entry keyed by page URL, holding the serialized JSON, the
 * current time and the current language. It then saves progress for the titled episodes, or only
 * records history.
 */
package dorvilix

import android.net.Uri
import app.content2.ReaderDetail
import app.content2.ReaderEpisode
import app.util2.LanguageManager
import com.alibaba.fastjson.JSON
import db.content.DetailCacheEntry
import db.content.SaveProgressTask
import handler.WorkerHelper
import mobi.renvitec.reader.h5.dao.RalnoNixDB

class SaveDetailToDb(val authorInfo: RalnoNixLoader, val detail: ReaderDetail) :
    () -> Unit {
    override fun invoke() {
        val host = Uri.parse(authorInfo.pageUrl).host
        // The message is a lambda, so the detail is turned into a string only if the log call
        // invokes it.
        app.diagnostics2.DebugLog.d(authorInfo.TAG, SaveDetailLog(detail))
        RalnoNixDB.getInstance()!!.getChapterDao().saveDetail(
            DetailCacheEntry(
                authorInfo.pageUrl, detail.contentId, JSON.toJSONString(detail),
                System.currentTimeMillis()
            ).also { entry ->
                entry.targetLanguage = LanguageManager.getLanguage()
            }
        )
        val episodes = detail.episodes
        if (episodes != null) {
            // Untitled episodes are dropped. If none remain, or the list is null, only the read
            // timestamp is recorded instead of saving progress.
            episodes.filterTo(arrayListOf<ReaderEpisode>()) { !it.title.isNullOrEmpty() }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // apply changes the passed detail in place, so the caller's object also loses
                    // its untitled episodes.
                    val realDetail = detail.apply { this.episodes = it }
                    WorkerHelper.runOrPostOnMain(SaveProgressTask(authorInfo.baseInfo, realDetail))
                    // loadStarted is set only on the branch where progress is saved.
                    authorInfo.loadStarted = true
                }
                ?: {
                    authorInfo.recordHistory()
                }()
        } else {
            authorInfo.recordHistory()
        }
    }
}
