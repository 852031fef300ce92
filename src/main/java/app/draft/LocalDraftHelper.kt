/*
 * Keeps one content item's drafts in a local cache, with each draft body under its own key and the
 * list of known draft ids under a single per-content key. Creating, saving and deleting drafts
 * first load that id list into draftCache if it is still unloaded. They then change it in memory
 * and write the whole list back through saveDraftIdCache. Cache reads use callbacks, which
 * suspendCoroutine wraps so callers can await them. The companion holds shared helpers for
 * hashing, copying server results onto local info, and reporting a cache error at most once per
 * content id. The inner log classes are function objects that build log text on demand.
 */
package app.draft

import android.os.Bundle
import api.writing.ContentSyncInfo
import app.cache4.CacheAccess.CacheUtils
import app.cache4.MediaCallback
import app.comic.model.ContentStatResponse
import app.diagnostics2.safeResume
import app.buffer.CollectionUtils2
import app.episode.edit.IdListResponse
import app.fiction.reader.AppUtils.Companion.putNonEmptyString
import app.util2.AbilityConfig
import com.alibaba.fastjson.JSON
import kotlin.coroutines.suspendCoroutine
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.sensors.AppQualityLogger

class LocalDraftHelper(var contentId: Int) {

    companion object {
        /**
         * Read from the ability config once, on first access; it gates the check in
         * InvalidDraftIdLog.
         */
        val draftLogInvalid: Lazy<Boolean> = lazy { AbilityConfig.checkAbility("draft_log_invalid") }
        val preInitDraftId = lazy { AbilityConfig.getBoolean("pre_init_draft_id", true) }
        /**
         * Shared across every helper instance, so each content id is reported by
         * reportLoadCacheError at most once, whatever the draft id.
         */
        private val errorReportedIds = hashSetOf<Int>()

        /**
         * A failed read resumes with an empty mutable list rather than failing, so callers can add
         * ids to it straight away.
         */
        suspend fun loadDraftIdCache(contentId: Int): IdListResponse = suspendCoroutine { continuation ->
            val key = "novel:draftId:cache:${contentId}"
            CacheUtils.getInstance().get(key, MediaCallback.ResultCallback {
                if (!CacheUtils.isSuccess(it)) {
                    continuation.safeResume(
                        IdListResponse().apply {
                            data = mutableListOf()
                        }
                    )
                    return@ResultCallback
                }
                val cachedData = it["data"] as String
                val response = JSON.parseObject(cachedData, IdListResponse::class.java)
                // A missing list becomes empty and null entries are dropped; for example, a stored
                // [3, null, -1] becomes [3, -1], with validSize 2 and cacheSize 3.
                val cache = response.data?.let { list -> list.filterNotNull() } ?: mutableListOf()
                val validSize = cache.size
                val cacheSize = response.data?.size ?: 0
                response.data = cache
                // Reports only when the count after the filterNotNull step differs from the stored count,
                // with the raw cached text attached.
                if (validSize != cacheSize) {
                    AppQualityLogger.logQuality(
                        AppQualityLogger.Fields().apply {
                            bizType = "DraftQuality"
                            description = "空草稿ID"
                            errorMessage = it["data"] as String
                            bundle = Bundle().apply {
                                putInt("content_id", contentId)
                            }
                        }
                    )
                }
                continuation.safeResume(response)
            })
        }

        fun getDraftHash(data: ContentSyncInfo): String {
            // Hashes data followed by title as one string, and the string template writes a null
            // as "null"; for example, data "abc" with title "T" hashes "abcT".
            return CollectionUtils2.md5("${data.data}${data.title}")
        }

        fun copyUpdateResult(
            syncInfo: ContentSyncInfo,
            updateResult: ContentStatResponse.ContentStat
        ) {
            syncInfo.id = updateResult.id
            syncInfo.charCount = updateResult.charCount
            syncInfo.fileId = updateResult.fileId
            // The timestamp is updateTime multiplied by 1000, so an updateTime of 1600 becomes
            // 1600000.
            syncInfo.timestamp = updateResult.updateTime * 1000
        }
        fun reportLoadCacheError(contentId: Int, draftId: Int, cacheData: String?, message: String?) {
            // The check is keyed on contentId alone, so later failures for other drafts of the
            // same content are not sent.
            if(!errorReportedIds.contains(contentId)) {
                val fields = AppQualityLogger.Fields()
                fields.bizType = "contribution"
                fields.description = "LoadCacheError"
                fields.message = cacheData
                fields.errorMessage = message
                fields.commonText1 = "$contentId"
                fields.commonText2 = "$draftId"
                AppQualityLogger.logQuality(fields)
                errorReportedIds.add(contentId)
            }
        }
    }

    /**
     * Shared by createLocalDraftId, saveLocalCache and deleteLocalCache; each loads it only while
     * it is null, and their edits are written back in full.
     */
    private var draftCache: IdListResponse? = null


    /**
     * As an inner class it reads the helper's current contentId each time it is invoked.
     */
    inner class SaveStatusLog(private val draftId: Int, private val success: Boolean) : (() -> String) {
        override fun invoke(): String {
            return "contentId is ${contentId} ,draftId is ${draftId}, status is ${success}"
        }
    }

    inner class InvalidDraftIdLog(
            val cachedData: String,
            val draftId: Int,
            val success: Boolean
    ) : (() -> Unit) {
        override fun invoke() {
            // Checks the raw JSON text rather than parsed values, with and without a space after
            // the colon, and only when the ability flag is on.
            if (draftLogInvalid.value && (cachedData.indexOf("\"id\":0") != -1 || cachedData.indexOf("\"id\": 0") != -1)) {
                DraftLogger.logSave(contentId, draftId, "invalid draft id in cache data", success)
            }
        }
    }

    /**
     * 新增一条草稿(本地）
     * @return 草稿id
     */
    suspend fun createLocalDraftId(contentId: Int): Int {
        // The list is loaded with the contentId parameter, not the field.
        if (draftCache == null) {
            draftCache = loadDraftIdCache(contentId)
        }
        // New local ids stay negative, one below the smallest stored id when that id is negative;
        // for example, [4, -2, -5] gives -6, while [4, 7] or an empty list gives -1.
        val draftId = draftCache?.data?.let { it.minOrNull() }.let { id ->
            if (id == null) {
                -1
            } else if (id < 0) {
                id - 1
            } else {
                -1
            }
        }
        // 日志消息，仅构建未输出
        val logMessage = { "contentId is ${contentId} ,draftId is ${draftId}" }
        return draftId
    }


    /**
     * Resumes with null when the read fails, when parsing throws, or when parsing yields null, and
     * reports the last two through reportLoadCacheError.
     */
    suspend fun loadLocalCache(draftId: Int): ContentSyncInfo? = suspendCoroutine { continuation ->
        CacheUtils.getInstance().get(getCacheKey(draftId), MediaCallback.ResultCallback {
            var cachedData: String? = null
            try {
                if (CacheUtils.isSuccess(it)) {
                    // Captured before parsing so that an error report can carry the raw text.
                    cachedData = it["data"] as? String
                    // 日志消息，仅构建未输出
                    val logMessage = { "contentId is ${this.contentId} ,draftId is ${draftId} , data is ${cachedData}" }
                    val result = JSON.parseObject(it["data"] as String, ContentSyncInfo::class.java)
                    if (result == null) {
                        reportLoadCacheError(this.contentId, draftId, cachedData, "cachedData is empty")
                    }
                    continuation.safeResume(result)
                    // Returning here keeps the success path from also reaching the final resume
                    // with null.
                    return@ResultCallback
                }
            } catch (throwable: Throwable) {
                reportLoadCacheError(this.contentId, draftId, cachedData, throwable.message)
            }
            // Reached after a failed read or after a caught throwable.
            continuation.safeResume(null)
        })
    }

    /**
     * A draft whose id equals contentId uses the short key, while any other draft combines both
     * ids; for example, contentId 10 with draftId -2 gives "novel:cache:10_-2".
     */
    fun getCacheKey(draftId: Int) = if (contentId == draftId) {
        "novel:cache:$draftId"
    } else {
        "novel:cache:${contentId}_$draftId"
    }

    /**
     * 保存本地草稿缓存
     * @param draftId 草稿ID
     * @param data 草稿数据
     * @param logListener 日志回调
     */
    suspend fun saveLocalCache(draftId: Int, data: String?, logListener: ((Boolean) -> Unit)) {
        if (draftCache == null) {
            draftCache = loadDraftIdCache(contentId)
        }
        // A null data is stored as an empty string, and the id list below is updated straight
        // after put is called rather than inside its callback.
        CacheUtils.getInstance().put(getCacheKey(draftId), data.orEmpty(), DraftLoadCallback(logListener, this@LocalDraftHelper, draftId, data))
        //将新增的草稿ID记录
        draftCache?.data?.let { cache ->
            if (!cache.contains(draftId)) {
                // A duplicate id leaves the list unchanged, so the list is only rewritten when the
                // id is new.
                cache.add(draftId)
                saveDraftIdCache(contentId, draftCache!!)
            }
        }
    }

    /**
     * 删除云端同步的草稿返回的草稿id和本地存储的草稿id不一致时，删除掉当前原来的
     * @param updateResult
     * @param draftId
     */
    suspend fun deleteOriginLocalCacheAfterSaved(updateResult: ContentStatResponse?, draftId: Int) {
        // A non-negative draft id other than contentId deletes the entry under the id the server
        // returned, while a negative draft id or contentId itself deletes the entry under draftId.
        if (this.contentId != draftId && draftId >= 0) {
            if (updateResult?.data?.id != null) {
                deleteLocalCache(updateResult.data.id, "提交审核")
            } else {
                //no-op
            }
        } else {
            deleteLocalCache(draftId, "提交审核")
        }
        // 日志消息，仅构建未输出
        val logMessage = { "contentId is ${this.contentId} ,draftId is $draftId, fileId is ${updateResult?.data?.fileId}" }
    }

    /**
     * 删除本地草稿缓存
     * @param draftId 草稿ID
     */
    suspend fun deleteLocalCache(draftId: Int, message: String? = null, listener: MediaCallback.ResultCallback? = null,) {
        if (draftCache == null) {
            draftCache = loadDraftIdCache(contentId)
        }
        CacheUtils.getInstance().remove(getCacheKey(draftId), listener)
        //删除草稿ID
        draftCache?.data?.let { cache ->
            if (cache.contains(draftId)) {
                // The list is rewritten only if the id was present, while the cache entry removal
                // above runs either way.
                cache.remove(draftId)
                saveDraftIdCache(contentId, draftCache!!)
            }
        }
        val properties = Bundle().apply {
            putInt("content_id", contentId)
            // The draft id is sent under the episode_id key.
            putInt("episode_id", draftId)
            putString("description", "DeleteDraft")
            putNonEmptyString("message", message)
        }
        EventReporter.EventBuilder("DraftQuality")
            .apply { broadcast = true }
            .buildBundle(properties)
        // 日志消息，仅构建未输出
        val logMessage = { "contentId is ${this.contentId} ,draftId is $draftId" }
    }

    fun saveDraftIdCache(contentId: Int, idList: IdListResponse) {
        val key = "novel:draftId:cache:${contentId}"
        // Each call overwrites the whole list as JSON under the same key format that
        // loadDraftIdCache reads.
        CacheUtils.getInstance().put(key, JSON.toJSONString(idList), EmptyDraftCallback.INSTANCE)
    }

}
