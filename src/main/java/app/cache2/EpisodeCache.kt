/*
 * Reads and writes cached work details and episodes in the Room database. A config switch, the
 * current language and a failure flag gate all access. Every database call goes through runInDb,
 * which turns a failure into a null result and turns the cache off for the rest of the process.
 * Reads must run on a worker thread, and episode saves hand their insert to WorkerHelper. The
 * retention days are read once from config and exposed for cleanup.
 */
package app.cache2

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.fiction.model.BaseEpisode
import app.fiction.model.FictionDetailResponse
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.LanguageSupport
import app.util2.SafeExecutor
import app.util2.logDebug
import com.alibaba.fastjson.JSON
import handler.WorkerHelper
import mobi.renvitec.module.basereader.db.ContentDB

/**
 * 缓存章节, 用 key-value 的方式, key = 语言 + "-" + episodeId, value = 章节的原始 json 数据
 */
internal object EpisodeCache {

    /**
     * Read once; only a config value of exactly 1, the default, enables the cache.
     */
    private val useDbFlag: Boolean by lazy {
        val flag = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "reader.use_db", 1) == 1
        flag
    }

    private val oldDataDays: Int by lazy {
        val days =
            ConfigUtil.getIntOrDefault(AppHelper.getContext(), "reader.db_old_data_duration", 7)
        days
    }

    /**
     * 安全地执行数据库任务, 任务失败后不再使用数据库
     */
    fun <T> runInDb(
        taskName: String,
        task: () -> T,
    ): T? {
        // Null is returned both when the task fails and when it returns null, so callers cannot
        // tell the two apart.
        var result: T? = null
        var success = false
        SafeExecutor.runSafely("ContentDB$taskName") {
            result = task()
            success = true
        }
        // success stays false only if the task did not finish; after that isEnabled returns false
        // for every later call, and nothing here resets it.
        if (!success) dbUnavailable = true
        return result
    }

    @WorkerThread
    fun getDetail(contentId: Int): FictionDetailResponse? {
        WorkerHelper.requireWorkerThread()
        if (!isEnabled()) return null

        return runInDb("getDetail") {
            val detailDao = ContentDB.getInstance().getContentDao()
            val language = LanguageManager.getCurrentLanguage()
            val detail = detailDao.find(contentId, language)

            val data = detail?.data
            var fictionInfo: FictionDetailResponse.FictionInfo? =
                if (detail != null && data != null) JSON.parseObject(
                    data,
                    FictionDetailResponse.FictionInfo::class.java
                ) else null


            if (fictionInfo != null) {
                // Discards a stored payload whose id does not match the requested one.
                if (fictionInfo.id != contentId) fictionInfo = null
            }

            if (fictionInfo != null) {
                FictionDetailResponse().apply {
                    this.data = fictionInfo
                    // Safe because fictionInfo is non-null only when a detail row was found.
                    this.timestamp = detail!!.timestamp
                    this.status = "success"
                }
            } else null
        }
    }

    @WorkerThread
    fun getEpisode(params: Map<String, String>?): CachedEpisode? {
        WorkerHelper.requireWorkerThread()
        if (!isEnabled()) return null

        if (params == null) return null
        val episodeId = params["id"]
        val key = if (!LanguageSupport.isCurrentLanguageSupported() && episodeId != null) {
            // Parsing normalises the id, so "007" gives key language-7, which matches keys built
            // from the Int episodeId; a non-numeric id throws here, outside runInDb.
            val id = Integer.parseInt(episodeId)
            LanguageManager.getCurrentLanguage() + "-" + id
        } else {
            null
        }

        if (key == null) return null
        return runInDb("getEpisode") {
            ContentDB.getInstance().getEpisodeDao().find(key)
        }
    }

    @MainThread
    fun cacheEpisode(resultModel: BaseEpisode, loadedFromServer: Boolean) {
        if (!isEnabled()) return

        val lang = LanguageManager.getCurrentLanguage()
        val key = lang + '-' + resultModel.episodeId
        val dbModel = CachedEpisode(
            key,
            lang,
            resultModel.contentId,
            resultModel.episodeId,
            resultModel.episodeWeight,
            JSON.toJSONString(resultModel),
            System.currentTimeMillis(),
            false
        )
        dbModel.uploaded = loadedFromServer
        // The model is built on the calling thread, and only the insert runs in the WorkerHelper
        // block; a replacing insert refreshes the timestamp of an episode that is already cached.
        WorkerHelper.runOrPostOnMain {
            runInDb("saveEpisode") {
                ContentDB.getInstance().getEpisodeDao().insert(dbModel)
                logDebug("ContentDBHelper") {
                    "episode saved: model(${dbModel.key}, ${dbModel.contentId}, ${dbModel.episodeWeight})"
                }
            }
        }
    }

    private var dbUnavailable = false

    fun isEnabled(): Boolean =
        useDbFlag && !LanguageSupport.isCurrentLanguageSupported() && !dbUnavailable

    val oldDataDurationDays: Int
        get() = oldDataDays
}
