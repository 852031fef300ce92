/*
 * Saves a reader detail as a cache entry: the detail is serialized to JSON with fastjson, stamped
 * with the current wall-clock time and the current language, and stored through the chapter DAO.
 * It throws if the database instance is null.
 */
package app.ralnonix.view

import db.content.DetailCacheEntry
import com.alibaba.fastjson.JSON
import kotlin.jvm.internal.Lambda
import mobi.renvitec.reader.h5.dao.RalnoNixDB
import app.content2.ReaderDetail
import app.util2.LanguageManager

class SaveDetailToDb(val url: String, val detail: ReaderDetail) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
                val detailCacheEntry = DetailCacheEntry(this.url, this.detail.contentId, JSON.toJSONString(this.detail), System.currentTimeMillis())
                detailCacheEntry.targetLanguage = LanguageManager.getLanguage()
                RalnoNixDB.getInstance()!!.getChapterDao().saveDetail(detailCacheEntry)
        }

}
