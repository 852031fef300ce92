/*
 * When invoked, saves a fetched work detail into the cache inside runInDb, serialised to JSON
 * under the key language-id with the current time.
 */
package app.cache2

import app.fiction.model.FictionDetailResponse
import app.util2.LanguageManager
import com.alibaba.fastjson.JSON
import mobi.renvitec.module.basereader.db.ContentDB

internal class DetailResultEvent(private val resultModel: FictionDetailResponse.FictionInfo) : () -> Unit {

    override fun invoke() {
        EpisodeCache.runInDb("saveDetail") {
            val detailDao = ContentDB.getInstance().getContentDao()
            val lang = LanguageManager.getCurrentLanguage()

            // Uses the same key format as the other cache rows, so saving the same work in the
            // same language overwrites its previous row.
            val key = lang + '-' + resultModel.id
            val dbModel = CachedDetail(
                key,
                lang,
                resultModel.id,
                JSON.toJSONString(resultModel),
                System.currentTimeMillis()
            )
            detailDao.insert(dbModel)
        }
    }
}
