/*
 * Keeps a local reading history in step with a server. Local tasks changed since the last upload
 * are sent page by page, and the server history can be pulled into the local database once per
 * user and language. syncWithServer throttles runs, lets only one run at a time through
 * syncInProgress, and calls innerSync, which uploads first and then optionally downloads. Progress
 * is kept as PrefsUtil timestamps: upload time in seconds per language, download time in
 * milliseconds per user and language.
 */
package app.content5

import android.os.Bundle
import app.diagnostics2.DebugLog
import app.callbacks3.BaseResponse
import app.core2.UserManager
import app.core.AppUtils
import app.util2.ApiRequests
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.ResponseCallback2
import app.util2.SuspendHttpClient
import com.alibaba.fastjson.JSON
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.db.HistoryPageResult
import mobi.renvitec.module.base.db.room.MTDataBase

object HistorySync {
    /**
     * Set by compareAndSet in syncWithServer and cleared in its finally block, so a concurrent
     * second call returns at once instead of waiting.
     */
    val syncInProgress = AtomicBoolean(false)

    /**
     * Depends only on the current language; the value stored under it is a time in seconds,
     * written by uploadToServer.
     */
    val lastUploadKey get() = "history_last_upload_ts_" + LanguageManager.getCurrentLanguage() + "_" + 0
    /**
     * Includes the user id, so each user and language pair has its own one-time download marker,
     * stored in milliseconds.
     */
    val lastDownloadKey
        get() = "history_last_download_ts_" + LanguageManager.getCurrentLanguage() + "_" + UserManager
            .getUserId()

    /**
     * False when the upload or the download failed; a cancellation is passed on.
     */
    suspend fun innerSync(loadFromServer: Boolean): Boolean {
        // Written before any network work, so it is recorded even when the sync then fails.
        PrefsUtil.putLong("history_last_update_user_id", UserManager.getUserId())
        try {
            val db = withContext(Dispatchers.IO) {
                MTDataBase.getInstance()
            }
            withContext(Dispatchers.IO) {
                uploadToServer(db)
            }
            if (loadFromServer) {
                withContext(Dispatchers.IO) {
                    loadFromServerForSync(db)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into false, so a cancelled caller stops
            // instead of seeing an ordinary failure.
            throw e
        } catch (e: Exception) {
            // sync failures are reported to the caller
            return false
        }
        return true
    }

    suspend fun loadFromServerForSync(db: MTDataBase) {
        val last = PrefsUtil.getLong(lastDownloadKey, 0L)
        // A positive stamp means a download already finished for this user and language; the stamp
        // is written only after loadFromServer returns, so a failed download is retried next time.
        if (last > 0)
            return
        loadFromServer(db)
        PrefsUtil.putLong(lastDownloadKey, System.currentTimeMillis())
    }

    suspend fun syncWithServer(loadFromServer: Boolean) {
        val now = System.currentTimeMillis()
        val lastUploadAt = PrefsUtil.getLong(lastUploadKey, 0)
        // The stored time is in seconds, hence the factor 1000. Example: a stored 1,000,000 s
        // becomes 1,000,000,000 ms; a call at 1,000,200,000 ms is 200,000 ms later, under 300,000,
        // so it returns. A never-written 0 always passes.
        if (now - lastUploadAt * 1000 < 5 * 60 * 1000)
            return
        if (!syncInProgress.compareAndSet(false, true)) {
            return
        }
        try {
            // Pending tasks are deleted only after a sync that succeeded.
            if (innerSync(loadFromServer) && loadFromServer) {
                val db = MTDataBase.getInstance()
                val dao = db.getHistoryDao()
                val allIds = dao.getPendingTasks().map { it.contentId }.distinct()
                if (allIds.isNotEmpty()) {
                    DebugLog.d("HistorySyncHelper", DeleteBatchLog(allIds))
                    var index = 0
                    while (index < allIds.size) {
                        // Chunks hold at most 900 ids: with 2,000 ids the deletes cover 0–900,
                        // 900–1,800 and 1,800–2,000.
                        val end = index + minOf(allIds.size - index, 900)
                        dao.deleteTasks(allIds.subList(index, end))
                        index = end
                    }
                }
            }
        } finally {
            syncInProgress.set(false)
        }
    }

    suspend fun uploadToServer(db: MTDataBase) {
        val lastTs = PrefsUtil.getLong(lastUploadKey, 0L)
        var offset = 0
        var success = true
        var totalCount = 0
        while (true) {
            // Offset grows by each page's size whether or not that page uploaded, so a failed page
            // is skipped in this run; since the stamp then stays unchanged, it is sent again in a
            // later run.
            val tasks = db.getHistoryDao().getTasksSince(lastTs * 1000, offset)
            offset += tasks.size

            if (tasks.isEmpty()) break

            val bundle = Bundle()
            bundle.putString("duration", tasks.joinToString(";") {
                "contentId-${it.contentId},episodeId-${it.episodeId}"
            })

            var currentSuccess = false
            val data = JSON.toJSONString(tasks.map {
                HistoryEntity().apply { copyFrom(it, null) }
            })
            try {
                val rsp = SuspendHttpClient.request(
                    "/api/v2/renvitec-api/contentReadHistory/upload",
                    null,
                    mapOf("data" to data),
                    BaseResponse::class.java
                )
                if (ApiRequests.isSuccessResponse(rsp)) {
                    currentSuccess = true
                    totalCount += tasks.size
                } else {
                    bundle.putInt("error_code", rsp.errorCode)
                    app.core.AppUtils.putNonEmptyString(bundle, "error_message", rsp.message)
                }
                // Stays true only if every page so far was accepted; a thrown error clears it in
                // the catch below.
                success = success && currentSuccess
            } catch (e: Throwable) {
                success = false
                bundle.putString("error_message", e.message)
                app.core.AppUtils.putNonEmptyString(bundle, "message", e.cause?.message)
            }

            // Pages that were rejected or threw are reported as a broadcast UploadHistoryError
            // event carrying the ids and the error details.
            if (!currentSuccess) {
                val event = EventReporter.EventBuilder("UploadHistoryError")
                event.broadcast = true
                event.buildBundle(bundle)
            }
        }

        // Advancing the stamp only after a fully successful upload keeps failed tasks inside the
        // next run's time window.
        if (success) {
            val nowSec = System.currentTimeMillis() / 1000
            PrefsUtil.putLong(lastUploadKey, nowSec)
        }
        DebugLog.d("HistorySyncHelper") { "upload to server: ${success}, ${totalCount}" }
    }

    suspend fun loadFromServer(db: MTDataBase) {
        DebugLog.d("HistorySyncHelper") { "loadFromServer: ${UserManager.getUserId()}" }
        // Read once before paging; these ids are kept out of every page written locally.
        val deletingIds = db.getHistoryDao().getPendingTasks().map { it.contentId }
            .distinct()
        var remotePageToken: String? = null

        var totalCount = 0
        var fetchCount = 0
        while (true) {
            val queryMap = mutableMapOf<String, String>()
            queryMap["is_first_sync"] = "1"
            if (!remotePageToken.isNullOrEmpty())
                queryMap["next_page_token"] = remotePageToken

            val result = withContext(Dispatchers.IO) {
                suspendCoroutine<HistoryPageResult> { cont ->
                    ApiRequests.getJson(
                        "/api/v2/renvitec-api/contentReadHistory/getHistories",
                        queryMap,
                        ResponseCallback2(cont),
                        HistoryPageResult::class.java
                    )
                }
            }
            // The limit is taken from the first page that reports a positive value. Example: limit
            // 50, pages of 30 and 40 give takes of 30 and min(20, 40) = 20.
            if (totalCount == 0 && result.firstSyncLimitCount > 0)
                totalCount = result.firstSyncLimitCount
            PrefsUtil.putInt("histories_order_by_type_key", result.orderByType)
            val take = if (totalCount == 0)
                result.data.size
            else
                minOf(totalCount - fetchCount, result.data.size)
            val data = result.data.subList(0, take)
            withContext(Dispatchers.IO) {
                val ts = System.currentTimeMillis()
                val list = data.map { it ->
                    val rm = ReadHistoryModel(
                        it.contentId, it.contentType, it.lastReadEpisodeId,
                        it.lastReadEpisodeWeight, it.maxReadEpisodeId, it.maxReadEpisodeWeight,
                        it.readPercentage, it.readEpisodeCount, it.updatedAt,
                        it.firstReadTime, it.lastReadTime, it.readWeightStr, it.lastReadEpisodeTitle,
                        it.status, it.totalEpisodeCount, it.episodeCount, it.flags == 1,
                        it.readWeight, it.weightCount, contentSource = it.extraFlags
                    ).apply {
                        timestamp = ts
                        // lastReadTime is in seconds and is capped at the current time.
                        lastReadTime = lastReadTime.coerceAtMost(ts / 1000)
                    }
                    rm
                }
                HistoryDao.updateZeroOpenCount(list)
                HistoryDao.loadContentFromRemote(list)

                // The filter runs after the two HistoryDao calls, so it sees whatever contentModel
                // they leave on each entry; ids pending deletion are not written back.
                val filtered = list.filter {
                    it.status >= 0 && it.contentModel?.title?.isNotEmpty() == true &&
                            it.contentId !in deletingIds
                }
                DebugLog.d("HistorySyncHelper") {
                    "loadFromServer, insert to db: $filtered"
                }
                db.getHistoryDao().updateTasks(filtered)
            }
            fetchCount += data.size

            // stop once the first-sync limit has been reached
            val checkLimitCount = totalCount in 1..fetchCount
            val hasNextPage = result.hasMore() && !checkLimitCount
            remotePageToken = result.nextPageToken
            if (!hasNextPage)
                break
        }
        HistoryRepository.instance.refresh()
    }
}
